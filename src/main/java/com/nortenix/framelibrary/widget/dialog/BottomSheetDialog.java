/*
 * Shows a dialog pinned to the bottom of the screen. Its content slides up and fades in on show,
 * and slides down and fades out before it really closes. Each setContentView override remembers
 * the content view so both animations have a target. dismiss only starts the exit animation, and
 * its end listener posts the real Dialog dismiss afterwards. isAnimating, set by that listener,
 * makes further dismiss calls return while the exit runs.
 */
package com.nortenix.framelibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 仿写[Google Material]底部弹框
 */
public class BottomSheetDialog extends Dialog {

    /**
     * 弹框内容区域
     */
    private View contentView;
    /**
     * True from the exit animation's start callback until its end callback.
     */
    private boolean isAnimating = false;

    public BottomSheetDialog(@NonNull Context context) {
        // The sheet style supplies the window's look; onCreate then overrides its size and
        // placement.
        super(context, R.style.StyleBaseBottomSheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing the decor padding lets the content reach the screen's side and bottom edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        int width = getScreenWidth();
        int height = getScreenHeight();
        // Width is the shorter screen side, so the sheet spans the screen in portrait and stays
        // centred in landscape. Example: 1080 × 2340 gives 1080, and 2340 × 1080 also gives 1080.
        lp.width = width < height ? width : height;
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent and stored in contentView before being passed on,
        // so getContentView returns the layout's root.
        super.setContentView(contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(contentView = view);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(contentView = view, params);
    }

    @Override
    public void show() {
        // The window must be showing before the content animation starts.
        super.show();
        // Google Material 底部弹框动画
        animateIn();
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }


    /**
     * 显示动画
     */
    private void animateIn() {
        if (contentView == null) {
            return;
        }

        // Moves from one own height below its place (y fraction 1) up to its place (0) while alpha
        // rises from 0 to 1, over 200 ms with deceleration.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0
        );

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);

        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        contentView.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        // 正在动画？
        if (isAnimating) {
            return;
        }

        // The real dismissal happens later, in the exit animation's end callback.
        animateOut();
    }

    /**
     * 隐藏动画
     */
    private void animateOut() {
        if (contentView == null) {
            return;
        }

        // Reverse of animateIn: slides down one own height and fades to 0.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1
        );
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alpha);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        // FillAfter holds the content in its hidden end state until the window is removed, so it
        // does not jump back into view for a frame.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                // The real Dialog dismiss is posted to the content view's queue instead of running
                // inside the animation callback. Any exception it throws is printed and swallowed.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BottomSheetDialog.super.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        contentView.startAnimation(animationSet);
    }

    /**
     * 获取内容区
     */
    public View getContentView() {
        return contentView;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Reads the default display's metrics on every call; both screen-size getters below use it and
     * return pixels.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        return metrics;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.heightPixels;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels;
    }

    private OnShowListener onShowListener;

    public interface OnShowListener {
        void onShow();
    }
}
