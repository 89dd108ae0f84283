/*
 * A FrameLayout that reads a corner radius from its layout attributes and, when that radius is
 * above 0, clips itself and its children to a rounded-rectangle outline.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 圆角FrameLayout：按圆角裁剪子视图
 */
public class RoundFrameLayout extends FrameLayout {

    private final float radius;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        // getDimension converts the attribute to pixels. Without the attribute the radius is 0 and
        // clipping stays off.
        radius = typedArray.getDimension(R.styleable.RoundFrameLayout_rfl_radius, 0);
        typedArray.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's current size is read each time, so the rounding follows later
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
