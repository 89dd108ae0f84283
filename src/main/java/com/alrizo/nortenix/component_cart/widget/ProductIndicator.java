/*
 * Holds a text indicator inside a frame and shifts it down by the frame's own height on each
 * measure pass; its animator is cancelled when an observed lifecycle is destroyed.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 商品指示器
 *
 */
public class ProductIndicator extends FrameLayout implements LifecycleObserver {

    private TextView indicatorView;

    private ValueAnimator animator;

    protected ProductIndicator() {
        super(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getHeight returns the size from the last layout, so the shift uses the height of the
        // previous pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 指示器向下平移自身布局高度
        indicatorView.setTranslationY(getHeight());
    }
}
