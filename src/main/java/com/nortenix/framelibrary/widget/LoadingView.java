/*
 * Draws an endless loading animation of two filled circles that spin about the view's centre while
 * trading sizes. A ValueAnimator sweeps degrees from 0 to 180 every 600 ms. Each frame stores the
 * angle and progress and invalidates, and onDraw redraws from those fields. Detaching cancels a
 * running animation and marks it to restart on the next attach, while an explicit stop clears that
 * mark.
 */
package com.nortenix.framelibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 加载动画
 */
public class LoadingView extends View {
    /**
     * 半径
     */
    private float radius = 3F;
    /**
     * 进度0~1
     */
    private float progress = 0F;
    /**
     * 旋转角度0~180
     */
    private float degrees = 0F;

    private ValueAnimator animator;
    private Paint paint;
    private boolean restartOnAttach;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converted once to pixels: at density 2.0 the 3dp radius becomes 6.
        radius = dpToPx(radius);
        paint = new Paint();
        paint.setColor(ResourceUtil.getColor(R.color.color_ff5900));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initAnimator();
    }

    /**
     * 单位dp转化为px
     *
     * @param dp 长度，单位dp
     * @return px值
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0, 180);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // -1 is ValueAnimator.INFINITE, so the sweep repeats until cancelled.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());//设置为线性
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                // Progress follows the angle linearly; at 90 degrees it is 0.5 and both circles
                // have radius 2r.
                progress = degrees / 180;
                invalidate();// 重绘
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        restartOnAttach = false;
        // 取消动画
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop() clears restartOnAttach, so the running state is captured before it and written
        // back after it.
        boolean running = animator != null && animator.isRunning();
        stop();
        restartOnAttach = running;
        super.onDetachedFromWindow();
    }

    /**
     * At 180 degrees the canvas turns by 135, which puts the small circle where the large one
     * starts, and the small one has grown to 3r. So the last frame matches the first and the
     * restart does not jump.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getWidth();
        getHeight();
        // 平移画布到中心
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // 偏移45度为了对称
        canvas.rotate(degrees - 45);
        // 上面的小圆
        canvas.drawCircle(0, -3 * radius, radius * (1 + progress * 2), paint);
        // 下面的大圆
        canvas.drawCircle(0, 3 * radius, radius * (3 - progress * 2), paint);
    }

    /**
     * Only the rotation changes; progress, and so the circle sizes, keeps its last value, and a
     * running animator overwrites degrees on its next frame.
     */
    public void setDegrees(float degrees) {
        this.degrees = degrees;
        invalidate();
    }
}
