/*
 * FrameLayout whose constructors chain to the three-argument one, where ShapeBackground runs after
 * the superclass has read the layout.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 说明：可自定义圆角的FrameLayout布局
 */
public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ShapeBackground instance is not kept; its only effect is the background it sets
        // here.
        new ShapeBackground(this, attrs);
    }
}
