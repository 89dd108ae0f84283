/*
 * Holds one view state's shape settings, read from layout attributes, which ShapeBackground turns
 * into a GradientDrawable. Each value field starts at the platform default or 0. The has* flags
 * record whether an attribute was present at all, so an explicit 0 can still be applied.
 */
package com.nortenix.baselibrary.widget.shape;

import android.graphics.drawable.GradientDrawable;

/**
 * 说明：存放属性数值的实体类
 */
public class ShapeAttrs {
    /**
     * Baselines for the comparisons in isCustomized; both are 0, matching the initial values of
     * the fields they are compared with.
     */
    private int defaultSize = 0;
    private int defaultColor = 0;

    // ---------------------------GradientDrawable--------------------------------
    /**
     * 形状的类型
     *
     * @see GradientDrawable#RECTANGLE
     * @see GradientDrawable#OVAL
     * @see GradientDrawable#LINE
     * @see GradientDrawable#RING
     */
    public int shapeType = GradientDrawable.RECTANGLE;

    /**
     * 默认圆角的大小
     *
     * @see GradientDrawable#getCornerRadius()
     */
    public float cornerRadius = 0;

    // 四个角的圆角大小
    public float topLeftRadius = 0;

    public float topRightRadius = 0;

    public float bottomLeftRadius = 0;

    public float bottomRightRadius = 0;

    // 描边大小
    public int strokeWidth = 0;

    // 描边颜色
    public int strokeColor = 0;

    // 虚线宽度
    public float dashWidth = 0;

    // 虚线间隔
    public float dashGap = 0;

    // 填充颜色
    public int solidColor = 0;

    // 渐变的类型
    public int gradientType = GradientDrawable.LINEAR_GRADIENT;

    // 渐变开始位置到结束位置的角度
    public int gradientAngle = 0;

    // 渐变的半径
    public float gradientRadius = 0;

    // 渐变的圆心位置
    public float gradientCenterX = 0;
    public float gradientCenterY = 0;

    // 渐变的开始颜色
    public int startColor = 0;

    // 渐变的中间颜色
    public int centerColor = 0;

    // 渐变的结束颜色
    public int endColor = 0;

    /**
     * Set by ShapeBackground.readShapeAttrs through TypedArray.hasValue. hasCornerRadii and
     * hasStroke are true when any one of their four attributes is present; hasGradientColors is
     * true only when both the start and end colours are present.
     */
    public boolean hasGradientType = false;
    public boolean hasCornerRadius = false;
    public boolean hasCornerRadii = false;
    public boolean hasGradientCenter = false;
    public boolean hasStroke = false;
    public boolean hasGradientAngle = false;
    public boolean hasGradientColors = false;
    public boolean hasCenterColor = false;

    /**
     * Returns true when any value differs from 0, or when gradientType is not LINEAR_GRADIENT.
     * shapeType and the has* flags are not checked, so a shape set to OVAL with nothing else
     * counts as not customized.
     */
    public boolean isCustomized() {
        return !(cornerRadius == defaultSize && topLeftRadius == defaultSize && topRightRadius == defaultSize
                && bottomLeftRadius == defaultSize && bottomRightRadius == defaultSize && strokeWidth == defaultSize
                && strokeColor == defaultColor && dashWidth == defaultSize && dashGap == defaultSize
                && solidColor == defaultSize && gradientType == GradientDrawable.LINEAR_GRADIENT
                && gradientAngle == defaultSize
                && gradientRadius == defaultSize && gradientCenterX == defaultSize
                && gradientCenterY == defaultSize && startColor == defaultColor
                && centerColor == defaultColor && endColor == defaultColor);
    }
}
