/*
 * A text view that shows a countdown as styled spans: day, hour, minute and second parts plus an
 * optional tenths digit, as a DynamicConfig selects. start runs a CountDownTimer that rewrites the
 * text on each tick and, at the end, shows zeros and calls the end listener. The end instant is
 * kept on the elapsed-realtime clock. That lets a running countdown stop when the view leaves the
 * window and resume with the correct time left when it comes back, firing the listener then if
 * time ran out in between.
 */
package com.nortenix.framelibrary.widget.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时视图：按配置显示 天、时:分:秒(.毫秒)，倒计时结束回调 {@link OnCountdownEndListener}
 */
public class CountdownView extends AppCompatTextView {

    /**
     * 倒计时结束监听
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView countdownView);
    }

    private DynamicConfig config = new DynamicConfig.Builder().build();
    private OnCountdownEndListener onCountdownEndListener;
    /**
     * Non-null only while a countdown runs; onDetachedFromWindow checks it to see whether there is
     * anything to pause.
     */
    private CountDownTimer timer;
    /**
     * The last value passed to updateShow; dynamicShow redraws it in a new format.
     */
    private long remainTime;
    /**
     * The elapsed-realtime instant at which the running countdown ends; unlike remainTime, it
     * keeps counting while no timer runs.
     */
    private long endTime;
    /**
     * Set only when detachment stopped a running countdown; it tells onAttachedToWindow to resume.
     */
    private boolean pausedOnDetach;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    /**
     * 开始倒计时，之前的倒计时被取消
     *
     * @param millisecond 剩余毫秒数
     */
    public void start(long millisecond) {
        stop();
        // Zero or a negative value shows zeros and starts nothing; the end listener is not called
        // here.
        if (millisecond <= 0) {
            allShowZero();
            return;
        }
        updateShow(millisecond);
        endTime = SystemClock.elapsedRealtime() + millisecond;
        // With tenths shown the timer ticks every 100 ms, otherwise every 1000 ms. The rate is
        // fixed here, so a later dynamicShow changes the format but not the rate.
        long interval = config.showMillisecond ? 100 : 1000;
        timer = new CountDownTimer(millisecond, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are rounded up, so 2999 ms left still shows 3 s and 0 shows only
                // at the end.
                updateShow(config.showMillisecond ? millisUntilFinished : (millisUntilFinished + 999) / 1000 * 1000);
            }

            @Override
            public void onFinish() {
                // The timer is cleared before the listener runs. A listener that calls start or
                // stop then finds no timer to cancel, and a later detach does not mark the
                // finished countdown as paused.
                timer = null;
                allShowZero();
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时，显示保持不变，不回调结束
     */
    public void stop() {
        // Clearing the flag means an explicit stop while detached also prevents a resume on
        // reattach.
        pausedOnDetach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedOnDetach) {
            pausedOnDetach = false;
            // Say 10000 ms were left at detach. After 4000 ms away, the countdown restarts with
            // 6000 ms; after 12000 ms, zeros show and the listener fires.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                start(left);
            } else {
                allShowZero();
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(this);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // stop clears pausedOnDetach, so the flag has to be set after it.
            stop();
            pausedOnDetach = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 全部显示为0
     */
    public void allShowZero() {
        updateShow(0);
    }

    /**
     * 应用显示配置，并按新配置重绘当前剩余时间
     */
    public void dynamicShow(DynamicConfig config) {
        this.config = config;
        // Reusing remainTime updates the text at once, without waiting for a tick.
        updateShow(remainTime);
    }

    /**
     * 应用主题
     */
    public void applyTheme(CountdownViewTheme theme) {
        dynamicShow(theme.config);
    }

    private void updateShow(long millis) {
        remainTime = millis;
        setText(buildText(millis));
    }

    /**
     * Without the day shown, the hours count all whole hours left, so 25 h shows as "25".
     */
    private CharSequence buildText(long millis) {
        // 90061000 ms gives day 1 and 25 whole hours, shown as 01 when the day is shown, with
        // minute 1 and second 1.
        long day = millis / 86400000L;
        long hour = config.showDay ? (millis / 3600000L) % 24 : millis / 3600000L;
        long minute = (millis / 60000L) % 60;
        long second = (millis / 1000L) % 60;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (config.showDay) {
            appendTime(builder, String.valueOf(day));
            appendSuffix(builder, config.suffixDay);
        }
        if (config.showHour) {
            appendTime(builder, twoDigits(hour));
            if (config.showMinute) {
                // A colon follows a part only when the next part is shown, so hiding minutes
                // leaves hours and seconds with nothing between them.
                appendSuffix(builder, ":");
            }
        }
        if (config.showMinute) {
            appendTime(builder, twoDigits(minute));
            if (config.showSecond) {
                appendSuffix(builder, ":");
            }
        }
        if (config.showSecond) {
            appendTime(builder, twoDigits(second));
        }
        if (config.showMillisecond) {
            appendSuffix(builder, ".");
            // The single digit is tenths of a second: 1250 ms shows .2.
            appendTime(builder, String.valueOf((millis % 1000L) / 100L));
        }
        return builder;
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void appendTime(SpannableStringBuilder builder, String time) {
        int start = builder.length();
        builder.append(time);
        int end = builder.length();
        // The config size is cut to an int and applied with the dip flag set, so 12.5 becomes 12
        // and is scaled by display density.
        builder.setSpan(new AbsoluteSizeSpan((int) config.timeTextSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(config.timeTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DynamicConfig.BackgroundInfo background = config.backgroundInfo;
        if (background != null) {
            float density = getResources().getDisplayMetrics().density;
            builder.setSpan(new TimeBackgroundSpan(background, config.timeTextColor, density), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix) {
        int start = builder.length();
        builder.append(suffix);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan((int) config.suffixTextSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(config.suffixTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Suffixes also get the config's typeface style, which the time digits do not.
        builder.setSpan(new StyleSpan(config.suffixTextStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Draws the time digits on a rounded background, with a line across the middle when asked.
     */
    private static class TimeBackgroundSpan extends ReplacementSpan {
        private final DynamicConfig.BackgroundInfo info;
        private final int textColor;
        private final float padding;
        private final float density;

        TimeBackgroundSpan(DynamicConfig.BackgroundInfo info, int textColor, float density) {
            this.info = info;
            this.textColor = textColor;
            this.density = density;
            this.padding = 2 * density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the text width plus padding on both sides: text 30 px wide at density 3
            // gives 42 px. fm is left alone, so the span does not change the line height.
            return (int) (paint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            int oldColor = paint.getColor();
            // The background spans the full line height, and reusing getSize makes the drawn width
            // match the width reserved.
            RectF rect = new RectF(x, top, x + getSize(paint, text, start, end, null), bottom);
            paint.setColor(info.color);
            float radius = info.radius * density;
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (info.showTimeBgDivisionLine) {
                paint.setColor(0x33000000);
                canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), paint);
            }
            paint.setColor(textColor);
            // Text starts after the left padding, and the colour is restored afterwards so later
            // drawing with this paint keeps its own colour.
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setColor(oldColor);
        }
    }
}
