// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): the
// animator without any animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
