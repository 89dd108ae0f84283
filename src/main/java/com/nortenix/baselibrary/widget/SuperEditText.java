/*
 * An AppCompatEditText whose constructors all chain to the three-argument form, which hands the
 * view and its layout attributes to ShapeBackground once the base setup has run.
 */
package com.nortenix.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.nortenix.baselibrary.widget.shape.ShapeBackground;

/**
 * 可自定义圆角背景的 EditText
 */
public class SuperEditText extends AppCompatEditText {

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        // The platform editTextStyle is the default style, as for a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ShapeBackground(this, attrs);
    }
}
