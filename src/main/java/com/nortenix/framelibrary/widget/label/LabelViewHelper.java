/*
 * Reads the LabelView styled attributes, builds the paints and computes a label height from the
 * paddings and the measured text heights; the width is always twice the height. draw turns the
 * canvas by the direction attribute, for -45 or 45 only. It then fills a triangle, or a trapezoid
 * when topDistance is positive, and draws the title and then the content text below it, both
 * centred horizontally. The text setters measure again so that getLabelSize follows the new text;
 * the caller must still request layout and a redraw.
 */
package com.nortenix.framelibrary.widget.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alrizo.nortenix.framelibrary.R;

/**
 * Label helper
 */
public final class LabelViewHelper {

    /**
     * The sizes and the top and bottom paddings start as dp defaults; the constructor replaces
     * them with pixel values.
     */
    private float titleSize = 10;
    private float contentSize = 12;

    private float topPadding = 15;
    private float centerPadding;
    private float bottomPadding = 10;

    /**
     * Moves both the shape's flat top and the text down, and is added into the label height.
     */
    private float topDistance;

    private int backgroundColor;

    private int titleColor;
    private int contentColor;
    private String titleText;
    private String contentText;
    private int titleStyle;
    private int contentStyle;

    /**
     * Rotation in degrees for canvas.rotate; only -45 and 45 get a transform in draw.
     */
    private float direction;

    private int labelHeight;
    private int labelWidth;

    private Paint titlePaint;
    private Paint contentPaint;
    private Paint backgroundPaint;

    private Rect titleBounds;
    private Rect contentBounds;
    private Context context;

    public LabelViewHelper(Context context, AttributeSet attrs) {
        this.context = context;
        // 获取 xml 布局文件中自定义的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // getDimension returns pixels, so the default is converted first; for example, 15dp at
        // density 2 gives 30px.
        topPadding = typedArray.getDimension(R.styleable.LabelView_labelTopPadding, dpToPx(topPadding));
        centerPadding = typedArray.getDimension(R.styleable.LabelView_labelCenterPadding, 0);
        bottomPadding = typedArray.getDimension(R.styleable.LabelView_labelBottomPadding, dpToPx(bottomPadding));
        topDistance = typedArray.getDimension(R.styleable.LabelView_labelTopDistance, 0);
        backgroundColor = typedArray.getColor(R.styleable.LabelView_backgroundColor, Color.BLUE);

        titleColor = typedArray.getColor(R.styleable.LabelView_textTitleColor, Color.WHITE);
        contentColor = typedArray.getColor(R.styleable.LabelView_textContentColor, Color.WHITE);

        titleSize = typedArray.getDimension(R.styleable.LabelView_textTitleSize, dpToPx(titleSize));
        contentSize = typedArray.getDimension(R.styleable.LabelView_textContentSize, dpToPx(contentSize));

        titleText = typedArray.getString(R.styleable.LabelView_textTitle);
        contentText = typedArray.getString(R.styleable.LabelView_textContent);
        titleStyle = typedArray.getInt(R.styleable.LabelView_textTitleStyle, Typeface.NORMAL);
        contentStyle = typedArray.getInt(R.styleable.LabelView_textContentStyle, Typeface.NORMAL);
        direction = typedArray.getInt(R.styleable.LabelView_direction, -45);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
        // The paints must exist before measureTexts, because the text bounds depend on each
        // paint's size and typeface.
        initPaints();
        measureTexts();
    }

    private int dpToPx(float dps) {
        // The scaled value is truncated to an int, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    private void initPaints() {
        titleBounds = new Rect();
        contentBounds = new Rect();

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titleSize);
        // Style 1 selects sans-serif and 2 bold; any other value keeps the paint's default
        // typeface.
        if (titleStyle == 1) {
            titlePaint.setTypeface(Typeface.SANS_SERIF);
        } else if (titleStyle == 2) {
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(contentColor);
        contentPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setTextSize(contentSize);
        if (contentStyle == 1) {
            contentPaint.setTypeface(Typeface.SANS_SERIF);
        } else if (contentStyle == 2) {
            contentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * Empty text is not measured; its bounds are cleared so it adds zero height.
     */
    private void measureTexts() {
        if (!TextUtils.isEmpty(titleText)) {
            titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
        } else {
            titleBounds.setEmpty();
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentPaint.getTextBounds(contentText, 0, contentText.length(), contentBounds);
        } else {
            contentBounds.setEmpty();
        }

        // Example: topDistance 0, paddings 30, 0 and 20, title height 20 and content height 24
        // give a height of 94 and a width of 188.
        labelHeight = (int) (topDistance + topPadding + centerPadding + bottomPadding + titleBounds.height() + contentBounds.height());
        labelWidth = labelHeight * 2;
    }

    public void draw(View labelView, Canvas canvas) {
        if (canvas != null && labelView != null) {
            canvas.save();

            if (direction == -45) {
                // After the translation, the pivot (labelWidth/2, 0) is the view's top-left
                // corner. The shape's top centre is pinned there and turned 45° counter-clockwise.
                canvas.translate(- labelWidth / 2, 0);
                canvas.rotate( direction , labelWidth / 2, 0);
            } else if (direction == 45) {
                // The shape's bottom-left corner, the pivot (0, labelHeight), lands at view point
                // (measuredWidth − realWidth, 0) before the clockwise turn. With height 94,
                // realWidth is 132.
                int realWidth = (int) ( labelHeight * Math.sqrt(2) );
                canvas.translate(labelView.getMeasuredWidth() - realWidth,   - labelHeight );
                canvas.rotate( direction , 0, labelHeight);
            }

            Path pathBg = new Path();
            pathBg.moveTo(0, labelHeight);
            // The clamp writes to the field itself, so later measureTexts calls also use 0 instead
            // of the negative value counted earlier.
            if (topDistance < 0) {
                topDistance = 0;
            }
            // With topDistance 0 the two upper points meet and the shape is a triangle; a positive
            // value cuts off the top, leaving a flat edge 2 × topDistance wide.
            pathBg.lineTo(labelWidth / 2 - topDistance, topDistance );
            pathBg.lineTo(labelWidth / 2 + topDistance, topDistance );
            pathBg.lineTo(labelWidth, labelHeight );
            pathBg.close();
            canvas.drawPath(pathBg, backgroundPaint);

            if (!TextUtils.isEmpty(titleText)) {
                // drawText takes a baseline y; the title's baseline sits one measured title height
                // below the top padding.
                canvas.drawText(titleText, labelWidth / 2, topDistance + topPadding + titleBounds.height(), titlePaint);
            }
            if (!TextUtils.isEmpty(contentText)) {
                // The content baseline is centerPadding plus the content height below the title
                // baseline.
                canvas.drawText(contentText, labelWidth / 2, topDistance + topPadding + titleBounds.height() + centerPadding + contentBounds.height(), contentPaint);
            }
            // Undoes the translation and rotation, so the caller's canvas state is left unchanged.
            canvas.restore();
        } else {
            throw new IllegalArgumentException("LabelViewHelper draw canvas or view cant't be null!");
        }
    }

    /**
     * Returns the height, not the width; LabelView turns it into a square of side height × √2.
     */
    public int getLabelSize() {
        return labelHeight;
    }
    public void setBackgroundColor(int color) {
        // Only the paint changes; colour does not affect size, so nothing is measured again.
        backgroundPaint.setColor(color);
    }
    public void setContentText(String text) {
        contentText = text;
        measureTexts();
    }
    public void setTitleText(String text) {
        titleText = text;
        measureTexts();
    }
}
