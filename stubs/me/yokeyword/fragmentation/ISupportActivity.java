// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): the
// activity side, implemented by an activity that owns a SupportActivityDelegate.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    /** Back press no fragment consumed: pops the top started fragment, or finishes the activity. */
    void onBackPressedSupport();
}
