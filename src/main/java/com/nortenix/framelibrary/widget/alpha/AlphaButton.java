/*
 * A button whose opacity follows its enabled and pressed state. setEnabled and setPressed first
 * update the normal button state, then pass the new value to a per-instance AlphaViewHelper, which
 * sets the alpha. The two setChangeAlpha methods switch each effect on or off through the same
 * helper.
 */
package com.nortenix.framelibrary.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 自定义alpha按钮
 */
public class AlphaButton extends AppCompatButton {
    private AlphaViewHelper alphaViewHelper;

    public AlphaButton(Context context) {
        super(context);
    }

    public AlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No constructor creates the helper, so it is built on first use. That can be a state change
     * or a setter call, and it always binds to this view.
     */
    private AlphaViewHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new AlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisabled) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisabled);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass call comes first, so the helper runs after the view's own enabled state
        // has changed.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
