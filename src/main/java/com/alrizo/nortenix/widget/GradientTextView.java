package com.alrizo.nortenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose paint uses a horizontal gradient from startColor to endColor across the measured
 * width.
 */
public class GradientTextView extends AppCompatTextView {
    
    private int startColor = Color.BLACK;
    
    private int endColor = Color.BLACK;
    
    private LinearGradient gradient;
    
    
    public GradientTextView(Context context) {
        this(context, null);
    }
    
    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    private void ensureGradient() {
        if (gradient == null) {
            // Built lazily on draw if setColors never ran or the size changed, using the width
            // measured at that moment.
            gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor, endColor, Shader.TileMode.REPEAT);
        }
    }
    
    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // The width is read now, and the gradient is rebuilt by later setColors calls and after
        // size changes.
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, this.startColor, this.endColor, Shader.TileMode.REPEAT);
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }
    
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        ensureGradient();
        getPaint().setShader(gradient);
        super.onDraw(canvas);
    }
}
