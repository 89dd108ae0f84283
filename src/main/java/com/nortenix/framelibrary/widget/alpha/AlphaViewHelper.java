/*
 * Computes and applies a view's alpha from its enabled and pressed state. Disabled views get
 * disabledAlpha, pressed clickable enabled views get pressedAlpha, and everything else gets
 * normalAlpha; each dimming effect is gated by its own flag. The owning view calls
 * onEnabledChanged and onPressedChanged after its own state changes. The view is held only weakly,
 * so both callbacks return without effect once it has been collected.
 */
package com.nortenix.framelibrary.widget.alpha;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 自定义alpha辅助类
 */
public class AlphaViewHelper {
    /**
     * 控件按下时是否显示透明度变化（默认显示）
     */
    private boolean changeAlphaWhenPress = true;
    /**
     * 控件禁用时是否显示透明度变化（默认显示）
     */
    private boolean changeAlphaWhenDisable = true;

    /**
     * 正常时的透明度
     */
    private float normalAlpha = 1.0F;

    /**
     * 按下时的透明度（默认0.5F）
     */
    private float pressedAlpha = 0.5F;

    /**
     * 禁用时的透明度（默认0.5F）
     */
    private float disabledAlpha = 0.5F;

    /**
     * Weak, so the helper does not keep its view alive; every use goes through get() and checks
     * for null.
     */
    private WeakReference<View> viewRef;

    public AlphaViewHelper(@NonNull View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 当前view的enable发生了变化
     *
     * @param enabled 是否enable
     */
    public void onEnabledChanged(View view, boolean enabled) {
        View currentView = viewRef.get();
        if (currentView == null) return;

        // Starts from normalAlpha, so a disabled view stays at 1.0 when the disable flag is off.
        // With the flag on and default values, enabled=false gives 0.5.
        float alpha = normalAlpha;

        if (changeAlphaWhenDisable) {
            alpha = enabled ? normalAlpha : disabledAlpha;
        }

        // When the owner reports its own change, nothing is synced, so its setEnabled is not
        // re-entered. A different reporting view makes the held view match, and only if its
        // enabled state differs.
        if (view != currentView && currentView.isEnabled() != enabled) {
            currentView.setEnabled(enabled);
        }

        currentView.setAlpha(alpha);
    }

    /**
     * 当前view的press发生了变化
     *
     * @param pressed 是否pressed
     */
    public void onPressedChanged(View view, boolean pressed) {
        View currentView = viewRef.get();
        if (currentView == null) return;

        //enable的时候根据pressed更改alpha，disable的时候使用禁用时的透明度
        if (view.isEnabled()) {
            // The enabled check uses the reporting view, but the alpha goes to the held view. A
            // pressed view that is not clickable stays at 1.0.
            float alpha = normalAlpha;
            if (changeAlphaWhenPress) {
                alpha = pressed && view.isClickable() ? pressedAlpha : normalAlpha;
            }
            currentView.setAlpha(alpha);
        } else if (changeAlphaWhenDisable) {
            // While disabled, press changes keep disabledAlpha; with the disable flag off, the
            // alpha is left untouched.
            currentView.setAlpha(disabledAlpha);
        }
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;

        // Replays the current enabled state, so turning the flag off on a disabled view restores
        // full alpha immediately.
        View view = viewRef.get();
        if (view != null) {
            onEnabledChanged(view, view.isEnabled());
        }
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        // Unlike the disable flag, this has no immediate effect and waits for the next press
        // change.
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }
}
