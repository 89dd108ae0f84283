/*
 * A ConstraintLayout whose constructors all chain to the three-argument form, which hands the
 * layout and its attributes to ShapeBackground after the base constructor has run.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

/**
 * 说明：可自定义圆角的ConstraintLayout布局
 */
public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        // A default style attribute of 0 applies no theme style.
        this(context, attrs, 0);
    }

    public ShapeConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeBackground(this, attrs);
    }
}
