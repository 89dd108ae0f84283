// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): what an
// ISupportFragment hands its lifecycle to. It works out when the fragment is visible to the user
// (resumed, not hidden, visible hint, parent visible) and calls onLazyInitView once on the first
// visibility after the view was made, then onSupportVisible / onSupportInvisible on each change
// (passed on to visible child fragments); start / startWithPop / pop are FragmentManager
// transactions in the fragment's own container (without transition animations).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    /** The fragment this one was started from (hidden below it on the back stack), or null. */
    private Fragment startedFrom;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onResume() {
        if (!supportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden && supportVisible) {
            dispatchSupportVisible(false);
        } else if (!hidden && !supportVisible && fragment.isResumed() && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) {
            return;
        }
        if (isVisibleToUser && !supportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser && supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        // A new view gets its own lazy init.
        lazyInitDone = false;
        supportVisible = false;
    }

    public void onDestroy() {
    }

    /** No transition animations: fragments are shown and hidden at once. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        Activity activity = fragment.getActivity();
        return activity instanceof ISupportActivity
                ? ((ISupportActivity) activity).getFragmentAnimator() : new FragmentAnimator();
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Starts the fragment over this one in the same container; back brings this one again. */
    public void start(ISupportFragment toFragment) {
        start(fragment, toFragment);
    }

    /** Starts the fragment in place of this one: back leads to what was below this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        if (startedFrom != null) {
            fragmentManager.popBackStackImmediate();
            start(startedFrom, toFragment);
        } else {
            Fragment to = (Fragment) toFragment;
            fragmentManager.beginTransaction()
                    .remove(fragment)
                    .add(fragment.getId(), to, to.getClass().getName())
                    .commit();
        }
    }

    /** Pops the top fragment started in this fragment's FragmentManager. */
    public void pop() {
        fragment.getParentFragmentManager().popBackStack();
    }

    private static void start(Fragment from, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        toFragment.getSupportDelegate().startedFrom = from;
        String tag = to.getClass().getName();
        from.getParentFragmentManager().beginTransaction()
                .add(from.getId(), to, tag)
                .hide(from)
                .addToBackStack(tag)
                .commit();
    }

    private boolean isShownToUser() {
        Fragment parent = fragment.getParentFragment();
        return !fragment.isHidden() && fragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible());
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment && child.isResumed()) {
                    SupportFragmentDelegate childDelegate = ((ISupportFragment) child).getSupportDelegate();
                    if (visible ? !childDelegate.supportVisible && childDelegate.isShownToUser() : childDelegate.supportVisible) {
                        childDelegate.dispatchSupportVisible(visible);
                    }
                }
            }
        }
    }
}
