/*
 * Text view that runs a countdown, disables itself while it runs, and reports each tick and the
 * finish to an optional listener. State is shared through the ResendCountdown singleton. A new
 * view resumes a countdown already running there, each tick calls start on it, and the finish
 * calls stop. When an observed lifecycle reaches ON_DESTROY, a flag is set that cancels the timer
 * on its next tick.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.nortenix.baselibrary.util.CountDownTimer;
import com.nortenix.framelibrary.util.ResendCountdown;

/**
 * 类描述：倒计时TextView
 *
 * @see Lifecycle
 */
public class CountDownView extends AppCompatTextView implements LifecycleObserver {

    private CountDownTimer timer;
    private boolean destroyed = false;
    private OnCountDownListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view created while the shared countdown runs picks up the remaining time instead of
        // starting enabled.
        if (ResendCountdown.getInstance().isRunning()) {
            startTimer(ResendCountdown.getInstance().getRemainingTime());
        }
    }

    private void startTimer(int timestamp) {
        // The 1000 interval gives one tick per second.
        timer = new CountDownTimer(timestamp, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!destroyed) {
                    ResendCountdown.getInstance().start();
                    setEnabled(false);
                    if (null != listener) {
                        listener.onTick(CountDownView.this, millisUntilFinished);
                    }
                } else {
                    // After destroy, the next tick cancels the timer without touching the view,
                    // the singleton or the listener.
                    timer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // When destroyed, finishing leaves the shared countdown and the view's enabled
                // state unchanged.
                if (!destroyed) {
                    ResendCountdown.getInstance().stop();
                    setEnabled(true);
                    if (null != listener) {
                        listener.onFinish(CountDownView.this);
                    }
                }
            }
        };
        timer.start();
    }

    public void start() {
        // The value 120 * 1000 is in the same unit as the 1000 tick interval, so the countdown
        // runs for about 120 ticks.
        startTimer(120 * 1000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Only the flag is set here; the timer itself stops on its next tick.
        destroyed = true;
    }

    /**
     * 倒计时监听
     */
    public interface OnCountDownListener {

        /**
         * 倒计时每一秒调用一次
         *
         * @param v      调用此接口的View
         * @param millis 剩余时间
         */
        void onTick(TextView v, long millis);

        /**
         * 倒计时结束时候回调
         *
         * @param v 调用此接口View
         */
        void onFinish(TextView v);
    }

    /**
     * 倒计时监听
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }
}
