/*
 * Draws a TextView whose text is filled with a horizontal start-to-end color gradient and adds
 * four filled circles as corner ornaments, two large and two small, each with its own vertical
 * gradient. The constructor converts the dp sizes to pixels once and pads the text 22.5dp on each
 * side. onDraw then builds any missing shaders from the measured size, paints the text and draws
 * the circles over it. setGradientColors stores new colors and drops every shader so the next draw
 * rebuilds them.
 */
package com.alrizo.nortenix.component_home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class HomeTitleView extends AppCompatTextView {

    private int startColor = Color.BLACK;
    private int endColor = Color.BLACK;

    private LinearGradient topLeftShader;
    private LinearGradient topRightShader;
    private LinearGradient bottomRightShader;
    private LinearGradient bottomLeftShader;
    private LinearGradient textShader;
    private Paint paint;

    /**
     * Holds 4dp until the constructor converts it. The same goes for dotRadius, horizontalInset
     * and verticalInset, which are pixel values from then on, e.g. 8, 5, 22 and 16 px at a density
     * of 2.
     */
    private float cornerRadius = 4;

    private float dotRadius = 2.5f;

    private float horizontalInset = 11;

    private float verticalInset = 8;

    public HomeTitleView(Context context) {
        this(context, null);
    }

    private float dpToPx(float pixel) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, getContext().getResources().getDisplayMetrics());
    }

    public HomeTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cornerRadius = dpToPx(cornerRadius);
        dotRadius = dpToPx(dotRadius);
        horizontalInset = dpToPx(horizontalInset);
        verticalInset = dpToPx(verticalInset);

        // Top and bottom padding is 0; left and right are 22.5dp truncated to int, e.g. 45px at
        // density 2.
        int top = (int) dpToPx(0);
        int left = (int) dpToPx(22.5f);
        setPadding(left, top, left, top);
        initPaint();
    }

    /**
     * Each shader is built only while it is null, on the first draw or after the colors change, so the view must already be
     * measured by then.
     */
    private void updateShaders() {
        if (textShader == null) {
            // Spans the full measured width horizontally and is set on the text paint, so the
            // glyphs shade from startColor on the left to endColor on the right.
            textShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor,
                    endColor, Shader.TileMode.REPEAT);
        }
        if (topLeftShader == null) {
            float startY = verticalInset;
            // Runs vertically over exactly the large top circle, whose center sits at cornerRadius
            // + verticalInset, so the gradient covers its whole diameter.
            topLeftShader = new LinearGradient(0, startY, 0, startY + cornerRadius * 2, startColor,
                    endColor, Shader.TileMode.REPEAT);
        }
        if (topRightShader == null) {
            // Covers 0 to 2 * dotRadius, the span of the small dot drawn at y = dotRadius.
            topRightShader = new LinearGradient(0, 0, 0, dotRadius * 2, startColor,
                    endColor, Shader.TileMode.REPEAT);
        }
        if (bottomRightShader == null) {
            // The two bottom gradients swap the colors, so the lower circles shade from endColor
            // at the top to startColor at the bottom.
            bottomRightShader = new LinearGradient(0, getMeasuredHeight() - verticalInset - cornerRadius * 2,
                    0, getMeasuredHeight() - verticalInset,
                    endColor, startColor, Shader.TileMode.REPEAT);
        }
        if (bottomLeftShader == null) {
            bottomLeftShader = new LinearGradient(0, getMeasuredHeight() - dotRadius * 2, 0,
                    getMeasuredHeight(),
                    endColor, startColor, Shader.TileMode.REPEAT);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Clearing all five makes updateShaders rebuild each with the new colors. postInvalidate
        // schedules the redraw and may be called off the UI thread.
        textShader = topLeftShader = topRightShader = bottomRightShader = bottomLeftShader = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateShaders();
        // Sets the shader on the TextView's own paint before super.onDraw so the text itself is
        // drawn with the gradient; the circles come after and sit on top.
        getPaint().setShader(textShader);
        super.onDraw(canvas);

        //drawCircle
        //top-left
        paint.setShader(topLeftShader);
        canvas.drawCircle(cornerRadius, cornerRadius + verticalInset, cornerRadius, paint);
        //top-left, small dot
        paint.setShader(topRightShader);
        canvas.drawCircle(horizontalInset + dotRadius, dotRadius, dotRadius, paint);
        //bottom-right
        paint.setShader(bottomRightShader);
        // Ends flush with the right edge and sits verticalInset above the bottom, mirroring the
        // large top circle.
        canvas.drawCircle(getMeasuredWidth() - cornerRadius,
                getMeasuredHeight() - verticalInset - cornerRadius, cornerRadius, paint);
        //bottom-right, small dot
        paint.setShader(bottomLeftShader);
        canvas.drawCircle(getMeasuredWidth() - horizontalInset - dotRadius, getMeasuredHeight() - dotRadius, dotRadius, paint);
    }
}
