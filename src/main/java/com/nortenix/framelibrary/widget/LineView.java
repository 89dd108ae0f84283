/*
 * Paints one filled horizontal band in a plain View, set up once from XML with a colour, left and
 * right insets, a band height and a vertical gravity. onDraw fills the whole height between the
 * insets or, when the band is thinner than the view, places it at the top, middle or bottom.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 画线
 */
public class LineView extends View {
    /**
     * 左间界
     */
    private float marginLeft = 0F;
    /**
     * 右间界
     */
    private float marginRight = 0F;
    /**
     * 线条颜色
     */
    private int color = Color.TRANSPARENT;
    /**
     * 高度
     */
    private float lineHeight = 0F;
    /**
     * 对齐方式：1顶部，2居中，3底部
     */
    private int gravity = 2;

    private Paint paint;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getDimension returns pixels, so the margins and height are used as pixels in onDraw.
     */
    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineView);
        marginLeft = typedArray.getDimension(R.styleable.LineView_line_margin_left, marginLeft);
        marginRight = typedArray.getDimension(R.styleable.LineView_line_margin_right, marginRight);

        color = typedArray.getColor(R.styleable.LineView_line_color, color);

        lineHeight = typedArray.getDimension(R.styleable.LineView_line_height, lineHeight);

        gravity = typedArray.getInt(R.styleable.LineView_line_gravity, gravity);
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color == Color.TRANSPARENT) {
            //透明色无需绘制
            return;
        }
        // A height of 0, the default, or one at least as tall as the view fills the full measured
        // height; the insets trim only the left and right.
        if (lineHeight == 0 || lineHeight >= getMeasuredHeight()) {
            //画实心矩形
            canvas.drawRect(marginLeft, 0F, getMeasuredWidth() - marginRight, getMeasuredHeight(), paint);
        } else {
            RectF rectF = new RectF();
            rectF.left = marginLeft;//左间距
            rectF.right = getMeasuredWidth() - marginRight;
            rectF.top = 0F;
            rectF.bottom = getMeasuredHeight();
            // Example for a view 20 pixels tall with lineHeight 2: gravity 1 gives 0 to 2, gravity
            // 2 gives 9 to 11, and gravity 3 gives 18 to 20. Any other value keeps the full-height
            // rectangle set just above.
            switch (gravity) {
                case 1:
                    // 顶部
                    rectF.bottom = this.lineHeight;
                    break;
                case 2:
                    // 居中
                    rectF.top = (getMeasuredHeight() - this.lineHeight) / 2;
                    rectF.bottom = (getMeasuredHeight() - this.lineHeight) / 2 + this.lineHeight;
                    break;
                case 3:
                    // 底部
                    rectF.top = getMeasuredHeight() - this.lineHeight;
                    break;
            }
            canvas.drawRect(rectF, paint);
        }
    }
}
