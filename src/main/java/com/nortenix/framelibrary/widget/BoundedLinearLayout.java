/*
 * LinearLayout that caps its measured width and height at optional maximums read from XML, then
 * measures as usual. Only the size in each measure spec is lowered, and the spec mode is kept.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 类描述：有边界的LinearLayout
 */
public class BoundedLinearLayout extends LinearLayout {

    /**
     * 边界宽
     */
    private int boundedWidth;
    /**
     * 边界高
     */
    private int boundedHeight;

    public BoundedLinearLayout(Context context) {
        this(context, null);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout);
        // A value of 0, the default, means that dimension has no bound.
        boundedWidth = typedArray.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_width, 0);
        boundedHeight = typedArray.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_height, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // For example, if the parent offers AT_MOST 1080 px and boundedWidth is 600, the spec
        // becomes AT_MOST 600. A bound at or above the offered size leaves the spec unchanged, as
        // does an UNSPECIFIED spec of size 0.
        if (boundedWidth > 0 && boundedWidth < widthSize) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, widthMode);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height follows the same rule as width.
        if (boundedHeight > 0 && boundedHeight < heightSize) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
