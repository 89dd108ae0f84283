/*
 * Draws one period of a sine wave across the view and fills the area beneath it, with separate
 * line and fill colours. Size-dependent values (centre line, frequency and a default amplitude)
 * are computed in onSizeChanged, so onDraw relies on that having run. Callers animate the wave by
 * passing a new phase to setVariate again and again. They can also change the amplitude, stroke
 * width and colours; each setter is followed by a redraw.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.framelibrary.R;

public class WaveLineView extends View {

    /**
     * 线条画笔
     */
    private Paint linePaint;

    /**
     * 填充画笔
     */
    private Paint fillPaint;

    /**
     * 控件宽度
     */
    private int viewWidth;

    /**
     * 控件高度
     */
    private int viewHeight;

    /**
     * 垂直中心位置
     */
    private int centerY;

    /**
     * 线条颜色
     */
    private int lineColor = Color.RED;

    /**
     * 填充颜色
     */
    private int fillColor = Color.RED;

    /**
     * 线条 + 填充同一颜色
     */
    private int lineAndFillColor = 0;

    /**
     * 线条宽度
     */
    private int lineStrokeWidth = 1;

    /**
     * 波形频率
     */
    private double waveFrequency;

    /**
     * 波形变量
     */
    private float phase = 0;

    /**
     * 波形振幅
     */
    private float amplitude = 0;

    /**
     * 振幅百分比
     */
    private float amplitudePercent = 0.1f;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 1 dp default first, so it serves as the fallback when the stroke-width
        // attribute is absent.
        lineStrokeWidth = dpToPx(lineStrokeWidth);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveLineView);
        lineColor = typedArray.getColor(R.styleable.WaveLineView_wave_line_color, lineColor);
        fillColor = typedArray.getColor(R.styleable.WaveLineView_wave_fill_color, fillColor);
        lineAndFillColor = typedArray.getColor(R.styleable.WaveLineView_wave_line_fill_color, lineAndFillColor);
        lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.WaveLineView_wave_line_stroke_width, lineStrokeWidth);
        // Read as whole pixels. The default 0 means onSizeChanged will derive the amplitude from
        // amplitudePercent instead.
        amplitude = typedArray.getDimensionPixelSize(R.styleable.WaveLineView_wave_line_amplitude, (int) amplitude);
        amplitudePercent = typedArray.getFloat(R.styleable.WaveLineView_wave_line_amplitude_percent, amplitudePercent);
        typedArray.recycle();

        // A non-zero combined colour overrides both separate colours. Because 0 is the default,
        // fully transparent cannot be chosen as the combined colour.
        if (lineAndFillColor != 0) {
            lineColor = lineAndFillColor;
            fillColor = lineAndFillColor;
        }

        initPaints();
    }

    /**
     * dp --> px
     */
    private int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()));
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        linePaint = getPaint();
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = getPaint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(lineStrokeWidth);
    }

    /**
     * 获得画笔
     *
     * @return paint
     */
    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colours are applied at draw time, so the colour setters only need to invalidate.
        linePaint.setColor(lineColor);
        fillPaint.setColor(fillColor);

        Path path = new Path();
        // Samples every pixel column from 0 to the width inclusive; x advances by waveFrequency
        // per pixel, so the width covers exactly 2π. Subtracting the sine lifts peaks upward
        // because screen y grows downward. Example: width 400, phase 0, centreY 100 and amplitude
        // 10 give y 100 at i 0, y 90 at i 100 and y 110 at i 300.
        for (int i = 0; i < getWidth() + 1; i++) {
            double x = i * waveFrequency - phase;
            float y = (float) (centerY - amplitude * Math.sin(x));
            if (i == 0) {
                path.moveTo(0.0f, y);
            } else {
                path.lineTo(i, y);
            }
        }
        // 复制波形路径并闭合到底部，用于填充波形下方区域
        Path filePath = new Path(path);
        // The copy runs down to the bottom-right corner, back to the bottom-left and closes to the
        // wave's start, so the fill covers everything below the curve.
        filePath.lineTo(viewWidth, viewHeight);
        filePath.lineTo(0, viewHeight);
        filePath.close();
        // Fill is drawn first so the line stays visible on top when the two colours differ.
        canvas.drawPath(filePath, fillPaint);
        canvas.drawPath(path, linePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerY = viewHeight / 2;
        // One full period per view width, recomputed on each size change.
        waveFrequency = 2.0f * Math.PI / getWidth();
        // Only a zero amplitude is replaced, so a value from XML or from the setter survives
        // resizes. Example: height 200 gives centreY 100 and, at the default 0.1, an amplitude of
        // 10 px.
        if (amplitude == 0) {
            amplitude = centerY * amplitudePercent;
        }
    }

    /**
     * 设置画笔宽度
     */
    public void setLineStrokeWidth(int lineStrokeWidth) {
        // Takes pixels directly, unlike the dp default used in the constructor.
        this.lineStrokeWidth = lineStrokeWidth;
        linePaint.setStrokeWidth(lineStrokeWidth);
        fillPaint.setStrokeWidth(lineStrokeWidth);
        invalidate();
    }

    /**
     * 设置波形变量
     */
    public void setVariate(float variate) {
        // Shifts the curve. A crest sits where i × waveFrequency − phase = π/2, so a larger phase
        // moves it right; adding 2π gives back the same picture.
        phase = variate;
        invalidate();
    }

    /**
     * 设置波形振幅
     */
    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * 设置填充颜色
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    /**
     * 同时设置线条和填充颜色
     */
    public void setLineAndFillColor(int color) {
        lineColor = color;
        fillColor = color;
        invalidate();
    }

}
