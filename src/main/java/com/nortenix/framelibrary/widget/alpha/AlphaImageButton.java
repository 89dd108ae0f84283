/*
 * An image button with the same opacity feedback as the other alpha views. Enabled and pressed
 * changes go to the superclass, then to a lazily built AlphaViewHelper that applies disabled,
 * pressed or normal alpha. The helper's two flags can be toggled through the matching setters
 * here.
 */
package com.nortenix.framelibrary.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 自定义alpha图片按钮
 */
public class AlphaImageButton extends AppCompatImageButton {
    private AlphaViewHelper alphaViewHelper;

    public AlphaImageButton(Context context) {
        super(context);
    }

    public AlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AlphaViewHelper getAlphaViewHelper() {
        // Built on first access rather than in a constructor. Any constructor therefore leaves the
        // field null until a state change or setter needs it.
        if (alphaViewHelper == null) {
            alphaViewHelper = new AlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        // Only stores the flag. The new setting shows on the next press change, not at once.
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
