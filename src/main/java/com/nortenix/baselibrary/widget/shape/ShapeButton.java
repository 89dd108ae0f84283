/*
 * Button whose shorter constructors chain to the three-argument one, which hands the view and its
 * attributes to ShapeBackground after the superclass is built.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 说明：可自定义圆角的按钮，用来替代真正的Button
 */
public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, @Nullable AttributeSet attrs) {
        // Passing 0 as defStyleAttr means no theme default style attribute is looked up.
        this(context, attrs, 0);
    }

    public ShapeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeBackground(this, attrs);
    }
}
