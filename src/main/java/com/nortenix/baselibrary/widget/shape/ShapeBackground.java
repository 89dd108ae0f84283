/*
 * Reads the GdAttr attributes of a view once, during construction, and replaces the view's
 * background with a GradientDrawable. When pressed or disabled attributes are present, it uses a
 * StateListDrawable instead. applyBackground reads one ShapeAttrs per state through
 * readShapeAttrs, and createDrawable builds each drawable. Every read must finish before the
 * TypedArray is recycled at the end of the constructor.
 */
package com.nortenix.baselibrary.widget.shape;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.baselibrary.R;

/**
 * 说明：按钮、布局、TextView、TextView通用代码
 */
public class ShapeBackground {
    private int defaultSize = 0;
    private int defaultColor = 0;

    /**
     * Shared by every read. It is usable only inside the constructor, because it is recycled
     * there.
     */
    private final TypedArray typedArray;

    // 属性索引：普通、按下、不可用
    private int[] normalAttrs = {};

    /**
     * Each of the three index arrays must list styleable indices in the order readShapeAttrs reads
     * them: shape, corner radius, four corner radii, stroke width, colour, dash width and gap,
     * solid colour, gradient type, angle, radius, centre X and Y, then start, centre and end
     * colours. Empty arrays make hasAnyAttr return false.
     */
    private int[] pressedAttrs = {};

    private int[] disabledAttrs = {};

    public ShapeBackground(View view, @Nullable AttributeSet attrs) {
        typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.GdAttr);
        // 获取属性个数
        int attrCount = typedArray.getIndexCount();

        // getIndexCount counts only attributes that resolved to a value. A count of 0 leaves the
        // view's existing background untouched.
        if (attrCount > 0) {
            applyBackground(view);
        }
        // 一定要调用recycle方法
        typedArray.recycle();
    }

    /**
     * @param view    对应控件
     */
    private void applyBackground(View view) {
        // 判断是否有按下的属性
        boolean hasPressed = hasAnyAttr(pressedAttrs);
        // 禁用的属性
        boolean hasDisabled = hasAnyAttr(disabledAttrs);

        // 先创建正常情况下的Drawable
        Drawable normalDrawable = createDrawable(readShapeAttrs(normalAttrs));

        // 如果没有按下、禁用的属性，代表不需要selector，此时设置drawable即可
        if (!hasPressed && !hasDisabled) {
            // With neither state group present, the normal drawable is set directly and replaces
            // any background the view already had.
            view.setBackground(normalDrawable);
        } else {
            // Both drawables are built even when only one group has values. A group with nothing
            // changed from the defaults yields a blank GradientDrawable.
            Drawable pressedDrawable = createDrawable(readShapeAttrs(pressedAttrs));
            Drawable disabledDrawable = createDrawable(readShapeAttrs(disabledAttrs));

            // 通过StateListDrawable，把各种状态的Drawable集合起来
            StateListDrawable stateListDrawable = new StateListDrawable();

            // StateListDrawable uses the first entry whose state set matches, so the order of
            // addState matters. An enabled, pressed view takes the pressed entry before the plain
            // enabled one, and a focused view reuses the pressed drawable. Every view is either
            // enabled or not, so one of the last two entries always matches.
            int[] pressedStateSet = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
            int[] filedStateSet = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
            int[] disabledStateSet = new int[]{-android.R.attr.state_enabled};
            int[] normalStateSet = new int[]{android.R.attr.state_enabled};

            // 按下
            stateListDrawable.addState(pressedStateSet, pressedDrawable);
            // 获取焦点
            stateListDrawable.addState(filedStateSet, pressedDrawable);
            // 不可用（这个放得靠前点）
            stateListDrawable.addState(disabledStateSet, disabledDrawable);
            // 其他情况，一般只能用normal情况
            stateListDrawable.addState(normalStateSet, normalDrawable);

            // 设置背景
            view.setBackground(stateListDrawable);
        }
    }

    /**
     * @param normalShapeAttrs 根据ShapeAttrs和attrs创建Drawable
     */
    private Drawable createDrawable(ShapeAttrs normalShapeAttrs) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        // When isCustomized finds every value at its default, a blank drawable is returned and no
        // setter below runs.
        if (!normalShapeAttrs.isCustomized()) {
            return gradientDrawable;
        }

        // shape形状
        gradientDrawable.setShape(normalShapeAttrs.shapeType);
        // 圆角
        if (normalShapeAttrs.hasCornerRadius) {
            gradientDrawable.setCornerRadius(normalShapeAttrs.cornerRadius);
        }
        // 每个圆角大小
        if (normalShapeAttrs.hasCornerRadii) {
            // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so each corner's radius fills both of its slots. For example, topLeft 8
            // with the rest 0 gives {8,8,0,0,0,0,0,0}.
            float[] radii = new float[8];
            radii[1] = radii[0] = normalShapeAttrs.topLeftRadius;
            radii[3] = radii[2] = normalShapeAttrs.topRightRadius;
            radii[5] = radii[4] = normalShapeAttrs.bottomRightRadius;
            radii[7] = radii[6] = normalShapeAttrs.bottomLeftRadius;
            gradientDrawable.setCornerRadii(radii);
        }
        // 描边
        if (normalShapeAttrs.hasStroke) {
            // Any one of the four stroke attributes turns the stroke on, and the attributes not
            // given stay 0.
            gradientDrawable.setStroke(normalShapeAttrs.strokeWidth, normalShapeAttrs.strokeColor, normalShapeAttrs.dashWidth, normalShapeAttrs.dashGap);
        }
        // 填充色
        int solidColor = normalShapeAttrs.solidColor;
        // A solid colour of 0 is treated as unset and skipped.
        if (solidColor != defaultColor) {
            gradientDrawable.setColor(solidColor);
        }
        // 渐变的类型
        if (normalShapeAttrs.hasGradientType) {
            gradientDrawable.setGradientType(normalShapeAttrs.gradientType);
        }
        // 渐变的半径
        float gradientRadius = normalShapeAttrs.gradientRadius;
        // As with the solid colour, a radius of 0 counts as unset; there is no has flag for it.
        if (gradientRadius != defaultSize) {
            gradientDrawable.setGradientRadius(gradientRadius);
        }
        // 渐变的圆心位置
        if (normalShapeAttrs.hasGradientCenter) {
            gradientDrawable.setGradientCenter(normalShapeAttrs.gradientCenterX, normalShapeAttrs.gradientCenterY);
        }
        // 渐变的颜色合集
        if (normalShapeAttrs.hasGradientColors && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Reached only when both end colours are present and the device runs API 16 or later,
            // where setColors exists.
            setGradientColors(gradientDrawable, normalShapeAttrs.hasCenterColor, normalShapeAttrs.startColor, normalShapeAttrs.centerColor, normalShapeAttrs.endColor);
        }
        // 渐变开始位置到结束位置的角度
        if (normalShapeAttrs.gradientType == GradientDrawable.LINEAR_GRADIENT && normalShapeAttrs.hasGradientAngle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Applied only to linear gradients, whether that type is the default or set
            // explicitly, and only on API 16 or later.
            setGradientAngle(gradientDrawable, normalShapeAttrs.gradientAngle);
        }
        return gradientDrawable;
    }

    /**
     * 把属性数组里的属性值赋值给ShapeAttrs
     *
     * @param attrs 某种情况的属性值，普通的，按压的，不可用的属性样式数组
     */
    private ShapeAttrs readShapeAttrs(int[] attrs) {
        // Starts from a fresh ShapeAttrs, so any attribute missing from the layout keeps its
        // field's initial value through the getter's default argument. attrs needs at least 19
        // entries, because positions 0 to 18 are read.
        ShapeAttrs shapeAttrs = new ShapeAttrs();

        // shape形状
        shapeAttrs.shapeType = typedArray.getInt(attrs[0], shapeAttrs.shapeType);
        // 圆角
        shapeAttrs.cornerRadius = typedArray.getDimension(attrs[1], shapeAttrs.cornerRadius);
        // 每个圆角大小
        shapeAttrs.topLeftRadius = typedArray.getDimension(attrs[2], shapeAttrs.topLeftRadius);
        shapeAttrs.topRightRadius = typedArray.getDimension(attrs[3], shapeAttrs.topRightRadius);
        shapeAttrs.bottomLeftRadius = typedArray.getDimension(attrs[4], shapeAttrs.bottomLeftRadius);
        shapeAttrs.bottomRightRadius = typedArray.getDimension(attrs[5], shapeAttrs.bottomRightRadius);
        // 描边
        shapeAttrs.strokeWidth = (int) typedArray.getDimension(attrs[6], shapeAttrs.strokeWidth);
        shapeAttrs.strokeColor = typedArray.getColor(attrs[7], shapeAttrs.strokeColor);
        shapeAttrs.dashWidth = typedArray.getDimension(attrs[8], shapeAttrs.dashWidth);
        shapeAttrs.dashGap = typedArray.getDimension(attrs[9], shapeAttrs.dashGap);
        // 填充色
        shapeAttrs.solidColor = typedArray.getColor(attrs[10], shapeAttrs.solidColor); // 默认值为0
        // 渐变的类型
        shapeAttrs.gradientType = typedArray.getInt(attrs[11], shapeAttrs.gradientType);
        // 渐变开始位置到结束位置的角度
        shapeAttrs.gradientAngle = typedArray.getInteger(attrs[12], shapeAttrs.gradientAngle);
        // 渐变的半径
        shapeAttrs.gradientRadius = typedArray.getDimension(attrs[13], shapeAttrs.gradientRadius);
        // 渐变的圆心位置
        shapeAttrs.gradientCenterX = typedArray.getFloat(attrs[14], shapeAttrs.gradientCenterX);
        shapeAttrs.gradientCenterY = typedArray.getFloat(attrs[15], shapeAttrs.gradientCenterY);
        // 渐变的颜色合集
        shapeAttrs.startColor = typedArray.getColor(attrs[16], shapeAttrs.startColor);
        shapeAttrs.centerColor = typedArray.getColor(attrs[17], shapeAttrs.centerColor);
        shapeAttrs.endColor = typedArray.getColor(attrs[18], shapeAttrs.endColor);

        // The flags come from hasValue rather than from the values read, so an attribute given
        // explicitly as 0 still counts as present.
        shapeAttrs.hasCornerRadius = typedArray.hasValue(attrs[1]);
        shapeAttrs.hasCornerRadii = typedArray.hasValue(attrs[2]) || typedArray.hasValue(attrs[3]) || typedArray.hasValue(attrs[4]) || typedArray.hasValue(attrs[5]);
        shapeAttrs.hasStroke = typedArray.hasValue(attrs[6]) || typedArray.hasValue(attrs[7]) || typedArray.hasValue(attrs[8]) || typedArray.hasValue(attrs[9]);
        shapeAttrs.hasGradientType = typedArray.hasValue(attrs[11]);
        shapeAttrs.hasGradientAngle = typedArray.hasValue(attrs[12]);
        shapeAttrs.hasGradientCenter = typedArray.hasValue(attrs[14]) || typedArray.hasValue(attrs[15]);
        // A centre colour on its own does nothing; both the start and end colours must be present.
        shapeAttrs.hasGradientColors = typedArray.hasValue(attrs[16]) && typedArray.hasValue(attrs[18]);
        shapeAttrs.hasCenterColor = typedArray.hasValue(attrs[17]);
        return shapeAttrs;
    }

    /**
     * @param attrs 属性数组
     * @return 是否有该属性
     */
    private boolean hasAnyAttr(int[] attrs) {
        // Returns true at the first index that has a value and false for an empty array.
        for (int attr : attrs) {
            if (typedArray.hasValue(attr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param gradientDrawable 渐变背景
     * @param hasCenterColor   是否有过渡色
     * @param startColor       开始颜色
     * @param centerColor      过渡颜色
     * @param endColor         结束颜色
     */
    private void setGradientColors(GradientDrawable gradientDrawable, boolean hasCenterColor,
                                   int startColor, int centerColor, int endColor) {
        int[] colors;
        // Without offsets, setColors spreads the colours evenly, so a third colour sits at the
        // middle.
        if (hasCenterColor) {
            // 说明有中间的过渡色
            colors = new int[]{startColor, centerColor, endColor};
        } else {
            // 没有中间的过渡色
            colors = new int[]{startColor, endColor};
        }
        gradientDrawable.setColors(colors);
    }

    /**
     * @param gradientDrawable 渐变背景
     * @param angle            角度（渐变）
     */
    private void setGradientAngle(GradientDrawable gradientDrawable, int angle) {
        // Java's remainder keeps the sign, so 405 becomes 45 while -90 stays -90. -90 then passes
        // the multiple-of-45 check and lands in the default branch.
        angle = angle % 360;
        // An angle such as 30 throws during view construction, and the message carries the layout
        // position.
        if (angle % 45 != 0) {
            throw new RuntimeException(typedArray.getPositionDescription() +
                    "<gradient> tag requires 'angle' attribute to be a multiple of 45");
        }
        GradientDrawable.Orientation orientation;
        // Angles run counter-clockwise from left-to-right: 90 is bottom-to-top and 270 is
        // top-to-bottom.
        switch (angle) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                // 负角度保持默认方向
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }
        gradientDrawable.setOrientation(orientation);
    }
}
