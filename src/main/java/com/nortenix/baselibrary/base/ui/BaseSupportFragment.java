/*
 * Lets a fragment take part in Fragmentation's navigation by forwarding each overridden lifecycle,
 * visibility and result callback to a single SupportFragmentDelegate. Startup callbacks call super
 * first, while destroy callbacks call the delegate first. The delegate also supplies the
 * fragment's animations.
 */
package com.nortenix.baselibrary.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BaseSupportFragment extends Fragment implements ISupportFragment {
    /**
     * One delegate serves the instance for its whole lifetime, and getSupportDelegate returns this
     * same object.
     */
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    @Override
    public boolean onBackPressedSupport() {
        return delegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    /**
     * This is final, so visibility is always answered by the delegate's own tracking.
     */
    @Override
    public final boolean isSupportVisible() {
        return delegate.isSupportVisible();
    }

    @Override
    public void onNewBundle(Bundle savedInstanceState) {
        delegate.onNewBundle(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        delegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        delegate.onSupportInvisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        delegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        delegate.onSupportVisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.onFragmentResult(requestCode, resultCode, data);
    }

    public void popTopFragment() {
        delegate.pop();
    }

    /**
     * Starts toFragments through delegate.start, the same call used for ordinary forward
     * navigation; no container id is involved.
     */
    public void loadRootFragment(ISupportFragment toFragments) {
        delegate.start(toFragments);
    }

    /**
     * startWithPop starts toFragment and pops this fragment, so the new fragment takes its place
     * in the stack.
     */
    public void replaceChildFragment(ISupportFragment toFragment) {
        delegate.startWithPop(toFragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // BaseFragment's own setup runs only after this returns, so the delegate is ready before
        // the subclass init hooks start.
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning the delegate's animation lets Fragmentation control the transitions for this
        // fragment.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // On teardown the delegate is notified first, the reverse of the startup callbacks.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the delegate's visibility state also follows the hints set by the host.
        delegate.setUserVisibleHint(isVisibleToUser);
    }
}
