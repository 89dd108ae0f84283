/*
 * A LinearLayout whose constructors all chain to the three-argument form, which passes the layout
 * and its attributes to ShapeBackground after the base constructor.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 说明：可自定义圆角的LinearLayout布局
 */
public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        // 0 means no default style attribute.
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeBackground(this, attrs);
    }
}
