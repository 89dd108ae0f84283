/*
 * A frame layout that dims itself when disabled or pressed. Each enabled or pressed change is
 * applied to the layout first, then forwarded to its own AlphaViewHelper, which picks and sets the
 * alpha. The two flag setters turn either effect on or off.
 */
package com.nortenix.framelibrary.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自定义alpha帧布局
 */
public class AlphaFrameLayout extends FrameLayout {
    private AlphaViewHelper alphaViewHelper;

    public AlphaFrameLayout(Context context) {
        super(context);
    }

    public AlphaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AlphaViewHelper getAlphaViewHelper() {
        // Lazily created, so every constructor path shares one way of getting the helper. The
        // helper holds this layout only weakly.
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
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Pressed alpha needs a clickable view, so a layout without a click listener keeps alpha
        // 1.0 while pressed.
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
