/*
 * Draws a speaker-style voice icon: a dot and up to two arcs opening to the right, or to the left
 * when the direction attribute is 1. The constructor reads direction, stroke width, gap and colour
 * from XML attributes, converting dp defaults to pixels, then builds one round-capped stroke
 * paint. onMeasure sizes the view from stroke width and gap alone, and onDraw fits the arcs into
 * that box.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.framelibrary.R;

public class VoiceView extends View {

    /**
     * 线的宽度 dp --> px
     */
    private int strokeWidth = 10;

    /**
     * 每条线的间隔：dp --> px
     */
    private int interval = 5;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 线条数量：0 只画圆点，1 两条，2 三条；默认画三条线
     */
    private int style = 2;

    /**
     * 画笔颜色
     */
    private int color = Color.BLACK;

    /**
     * 由于圆角的Paint向右偏了
     */
    private int extraWidth = 1;

    /**
     * 0：朝右
     * 1：朝左
     */
    private int direction = 0;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        // 0 keeps the right-facing drawing; 1 makes onDraw rotate the canvas by 180°.
        direction = typedArray.getInt(R.styleable.VoiceView_vv_direction, direction);

        // Defaults are 10 dp and 5 dp when the attributes are absent; dpToPx truncates to whole
        // pixels, e.g. 1 dp at density 2.75 becomes 2 px.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.VoiceView_vv_stroke_width, dpToPx(strokeWidth));
        interval = typedArray.getDimensionPixelSize(R.styleable.VoiceView_vv_interval, dpToPx(interval));
        color = typedArray.getColor(R.styleable.VoiceView_vv_color, color);
        typedArray.recycle();

        // Converted after the attributes are read, since it has no attribute of its own; it widens
        // the measured box and trims the arcs' right edge.
        extraWidth = dpToPx(extraWidth);
        initPaint();
    }

    /**
     * dp --> px
     */
    private int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()));
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        // 设置每条线的宽度
        paint.setStrokeWidth(strokeWidth);
        // Round caps make the single point drawn in onDraw appear as a dot whose diameter is the
        // stroke width, and they round the arc ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int right = getWidth();
        int bottom = getHeight();

        // 当朝左时，则旋转180度
        if (direction == 1) {
            // Rotating about the centre mirrors the whole drawing; the icon is symmetric top to
            // bottom, so it simply reads as facing left.
            canvas.rotate(180, right / 2, bottom / 2);
        }

        // 中间圆弧的外接矩形
        RectF sector1 = new RectF(-strokeWidth / 2 - interval, strokeWidth + strokeWidth / 2 + interval,
                right - strokeWidth - interval - strokeWidth / 2 - extraWidth, bottom - strokeWidth - interval - strokeWidth / 2);
        // 最外层圆弧的外接矩形
        RectF sector2 = new RectF(-bottom / 2 + strokeWidth, strokeWidth / 2,
                right - strokeWidth / 2 - extraWidth, bottom - strokeWidth / 2);
        // 不加 break：线条多的样式依次向下补画其余的线
        switch (style) {
            case 2:
                // A start of 315° with a 90° sweep spans −45° to +45°, the right-hand part of each
                // oval. sector2's left edge lies off-canvas at −bottom / 2 + strokeWidth, so only
                // its right curve shows.
                canvas.drawArc(sector2, 315, 90, false, paint);
            case 1:
                canvas.drawArc(sector1, 315, 90, false, paint);
            case 0:
                // The dot sits at x = strokeWidth / 2 so its round cap touches the left edge,
                // centred vertically.
                canvas.drawPoint(strokeWidth / 2, bottom / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控件宽度
        int width = strokeWidth * 3 + interval * 2 + extraWidth;
        // 控件高度
        int height = strokeWidth * 5 + interval * 4;
        // Example at density 1 with defaults: width = 30 + 10 + 1 = 41 px and height = 50 + 20 =
        // 70 px. The parent's measure specs are ignored.
        setMeasuredDimension(width, height);
    }
}
