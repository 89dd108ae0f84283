/*
 * Connects an AppCompat activity to the Fragmentation library. It forwards lifecycle, touch and
 * back events to a SupportActivityDelegate and offers helpers for loading fragments. The creation
 * and post-creation callbacks call super first, while destruction notifies the delegate before
 * super.
 */
package com.nortenix.baselibrary.base.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BaseSupportActivity extends AppCompatActivity implements ISupportActivity {
    /**
     * Exactly one delegate exists per activity. It is created with the instance and also returned
     * by getSupportDelegate().
     */
    private final SupportActivityDelegate delegate = new SupportActivityDelegate(this);

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return delegate.getFragmentAnimator();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * showPosition picks which of toFragments is shown once they are all loaded into containerId.
     */
    public void loadMultiRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        delegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragments) {
        delegate.loadRootFragment(containerId, toFragments);
    }

    /**
     * Forwards to showHideFragment, which shows the first fragment and hides the second.
     */
    public void switchFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        delegate.showHideFragment(showFragment, hideFragment);
    }

    @Override
    public void onBackPressedSupport() {
        delegate.onBackPressedSupport();
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch first; when it returns true, the event skips the normal
        // dispatch.
        return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * This is final so no subclass can bypass the delegate's back handling; onBackPressedSupport
     * stays open to override.
     */
    @Override
    public final void onBackPressed() {
        //返回键交由delegate处理
        delegate.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is notified before super tears the activity down.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }
}
