/*
 * Draws a header background as one large circle filled with a left-to-right linear gradient. The
 * circle is centred horizontally and pushed above the top edge, so only its lower arc shows.
 * Colors come from setColors or setColorsFromHex, and each of them triggers a redraw.
 */
package com.alrizo.nortenix.component_home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HomeHeardView extends View {

    // 渐变色相关属性
    private int startColor = 0;
    /**
     * Both colors start at 0, which is fully transparent, so nothing visible is drawn until colors
     * are set.
     */
    private int endColor = 0;

    private Paint paint;

    public HomeHeardView(Context context) {
        this(context, null);
    }

    public HomeHeardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setColorsFromHex(String color1Hex, String color2Hex) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, before
        // either color changes.
        int startColor = Color.parseColor(color1Hex);
        int endColor = Color.parseColor(color2Hex);
        HomeHeardView.this.setColors(startColor, endColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int centerX = width / 2;
        float radius;
        // radius is the larger of half the width and the full height. For a 1080x400 view it is
        // 540, which gives a circle radius of 675 centred at (540, -90), wider than the view on
        // both sides.
        if (centerX > height) {
            radius = centerX;
        } else {
            radius = height;
        }
        float circleRadius = radius / 4f + radius;

        // The shader is rebuilt on every draw, so a change in width or colors is picked up.
        LinearGradient linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                new int[] {startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawCircle(centerX, -radius / 6f, circleRadius, paint);
    }
}
