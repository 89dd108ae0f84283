package com.nortenix.baselibrary.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment base that forwards every lifecycle callback and visibility change to
 * SupportFragmentDelegate.
 */
public class BaseSupportFragment extends Fragment implements ISupportFragment {
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    @Override
    public boolean a() {
        return delegate.x();
    }

    @Override
    public FragmentAnimator b() {
        return delegate.A();
    }

    @Override
    public SupportFragmentDelegate c() {
        return delegate;
    }

    /**
     * This is final so the delegate's answer cannot be overridden by subclasses.
     */
    @Override
    public final boolean e() {
        return delegate.t();
    }

    @Override
    public void g(Bundle savedInstanceState) {
        delegate.H(savedInstanceState);
    }

    @Override
    public void h(Bundle savedInstanceState) {
        delegate.D(savedInstanceState);
    }

    @Override
    public void i() {
        delegate.L();
    }

    @Override
    public void j(@Nullable Bundle savedInstanceState) {
        delegate.G(savedInstanceState);
    }

    @Override
    public void k() {
        delegate.M();
    }

    @Override
    public void l(int requestCode, int resultCode, Bundle data) {
        delegate.E(requestCode, resultCode, data);
    }

    public void popTopFragment() {
        delegate.N();
    }

    public void loadRootFragment(ISupportFragment toFragments) {
        delegate.R(toFragments);
    }

    public void replaceChildFragment(ISupportFragment toFragment) {
        delegate.T(toFragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Creation callbacks call super first and the delegate afterwards, so the delegate sees a
        // fragment already set up by the framework.
        super.onActivityCreated(savedInstanceState);
        delegate.v(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.w(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.y(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The enter and exit animation comes entirely from the delegate, not from the nextAnim
        // resource passed in.
        return delegate.z(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // Teardown reaches the delegate before super, while the fragment still holds its state.
        delegate.B();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The delegate runs before super, so the view still exists when it is called.
        delegate.C();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called for both hiding and showing, and the delegate decides by the flag.
        delegate.F(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.I();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.J();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into outState after the fragment's own saved state.
        delegate.K(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint reaches the delegate only after the superclass has stored it.
        delegate.Q(isVisibleToUser);
    }
}
