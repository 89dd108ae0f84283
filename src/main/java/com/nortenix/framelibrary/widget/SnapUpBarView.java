/*
 * A pill-shaped progress bar drawn in onDraw. It has a full-width track, a fill whose width
 * follows curPercent clamped to 0..1, and two labels inside the ends. Each setter stores its value
 * and invalidates, so the next draw uses it.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抢购进度条：按已抢比例填充，左侧显示已抢数量，右侧显示百分比
 */
public class SnapUpBarView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * 0..1; values outside are clamped when drawn.
     */
    private float curPercent;
    private String leftText = "";
    private String rightText = "";

    public SnapUpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        // 10 times scaledDensity gives a 10 sp text size that follows the user's font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCurPercent(float curPercent) {
        this.curPercent = curPercent;
        invalidate();
    }

    public void setLeftText(String leftText) {
        // Null becomes an empty string, so onDraw always has a string to draw and measure.
        this.leftText = leftText == null ? "" : leftText;
        invalidate();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText == null ? "" : rightText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height as the corner radius turns each end into a semicircle.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        barPaint.setColor(0xFFFFC7A8);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // A 200 px bar at 0.35 gets a 70 px fill; 1.5 draws as a full bar and -0.2 as none.
        rect.set(0, 0, width * Math.max(0f, Math.min(1f, curPercent)), height);
        barPaint.setColor(0xFFFF5900);
        canvas.drawRoundRect(rect, radius, radius, barPaint);

        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(leftText, radius, baseline, textPaint);
        // The right label is right-aligned to end one radius from the right edge, mirroring where
        // the left label starts.
        canvas.drawText(rightText, width - radius - textPaint.measureText(rightText), baseline, textPaint);
    }
}
