/*
 * Draws a horizontal rounded progress bar with a rocket bitmap that slides along it as the
 * percentage grows. setProgress stores the value and invalidates. onDraw turns the value into a
 * 0–1 fraction that sets both the right edge of the filled bar and the left offset of the rocket.
 * onMeasure takes the parent's width but the rocket's height, so the bar sits centred vertically
 * on the icon.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 自定义进度条：设置APP升级时显示进度信息
 */
public class UpdateProgressView extends View {

    // 进度条高度
    private float barHeight = 10;
    // 圆角
    private float radius = barHeight / 2;

    /**
     * Percentage, read as progress / 100 in onDraw; the code does not clamp it to 0–100.
     */
    private int progress = 0;
    private Bitmap rocketBitmap;
    private Paint paint;

    public UpdateProgressView(Context context) {
        this(context, null);
    }

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Decoded once here; onMeasure and onDraw both read its size, so the view's height and the
        // rocket's travel follow this image.
        rocketBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rocket);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Both fields start as dp values and become pixels here, so they must be converted only
        // once. radius was derived from the 10 dp height before conversion, giving 5 dp.
        barHeight = dpToPx(barHeight);
        radius = dpToPx(radius);
    }

    /**
     * @描述：dp --> px
     */
    private float dpToPx(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        float process = progress / 100f;

        paint.setColor(ResourceUtil.getColor(R.color.color_ece8e6));
        // 画进度条
        RectF rect = new RectF(0, height / 2 - barHeight / 2f, width, height / 2 + barHeight / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 画进度
        paint.setColor(ResourceUtil.getColor(R.color.color_ff6c00));
        // Example: progress 40 on a 500 px wide view fills from 0 to 200 px over the grey track
        // drawn first. The rocket's left edge then lands at 0.4 × (500 − bitmap width), so at 100
        // it ends flush with the right edge.
        RectF rectFG = new RectF(0, height / 2 - barHeight / 2f, width * process, height / 2 + barHeight / 2f);
        canvas.drawRoundRect(rectFG, radius, radius, paint);

        // 画火箭图标
        canvas.drawBitmap(rocketBitmap, process * (width - rocketBitmap.getWidth()), 0, new Paint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height comes from the rocket bitmap and ignores heightMeasureSpec, so the bitmap drawn
        // at y 0 fits exactly.
        int height = rocketBitmap.getHeight();
        setMeasuredDimension(size, height);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
