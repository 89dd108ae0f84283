// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): the
// fragment side, implemented by a fragment that owns a SupportFragmentDelegate.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    FragmentAnimator onCreateFragmentAnimator();

    /** True when the fragment is shown to the user (resumed, not hidden, parent visible). */
    boolean isSupportVisible();

    /** Called once, the first time the fragment becomes visible after its view was made. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onNewBundle(Bundle args);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Returns true when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
