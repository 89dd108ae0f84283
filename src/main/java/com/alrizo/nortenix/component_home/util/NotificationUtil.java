/*
 * Slides a floating NotificationView half off the right edge while a RecyclerView scrolls, and
 * slides it back two seconds after scrolling stops. attachToRecyclerView builds two opposite 400
 * ms translationX animators once the list has been laid out, then registers a scroll listener. A
 * drag or fling cancels the pending message and starts the hide animator. An idle state queues
 * message 1, and the Handler answers it by starting the show animator. The animators' end
 * listeners keep isHidden in step, and an activity lifecycle observer clears queued messages on
 * destroy.
 */
package com.alrizo.nortenix.component_home.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.navigator.HomeNavigator;
import com.alrizo.nortenix.component_home.widget.NotificationView;

public class NotificationUtil implements LifecycleObserver {

    private FragmentActivity activity;
    private NotificationView notificationView;

    /** 是否已经隐藏 */
    private boolean isHidden = false;

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    /**
     * Pixel gap between the right edge of the fully shown view and the list's right edge.
     */
    private int margin = DensityUtil.dp2px(10.0F);


    public NotificationUtil(FragmentActivity activity, NotificationView notificationView) {
        this.activity = activity;
        this.notificationView = notificationView;
        // Registering as an observer is what makes onDestroy run when the activity is destroyed.
        this.activity.getLifecycle().addObserver(this);
        this.notificationView.setCallback(new Runnable() {
            @Override
            public void run() {
                HomeNavigator.openConsultWay();
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        activity = null;
        // Drops any queued show message so the Handler does not start an animation after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Posted so that both views have been measured first; before layout getWidth() returns 0,
        // which would give wrong translation bounds.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With a 1080 px list, a 200 px view and a 30 px margin, the view moves from x=850
                // (fully visible, 30 px from the edge) to x=980, leaving half of it off screen.
                hideAnimator = ObjectAnimator.ofFloat(notificationView, "translationX", new float[]{
                        recyclerView.getWidth() - notificationView.getWidth() - margin,
                        recyclerView.getWidth() - notificationView.getWidth() / 2
                });
                hideAnimator.setInterpolator(new LinearInterpolator());
                hideAnimator.setDuration(400);
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isHidden = true;
                    }
                });

                // Runs the hide path in reverse, from half hidden back to the margin position.
                showAnimator = ObjectAnimator.ofFloat(notificationView, "translationX", new float[]{
                        recyclerView.getWidth() - notificationView.getWidth() / 2,
                        recyclerView.getWidth() - notificationView.getWidth() - margin
                });
                showAnimator.setInterpolator(new LinearInterpolator());
                showAnimator.setDuration(400);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isHidden = false;
                    }
                });
            }
        });

        // Both animators stay null until the posted runnable has run, so the null checks below
        // cover scrolls that arrive before layout.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // 停止滑动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Each idle state queues a show after two seconds; a new drag or fling
                        // removes it, so the view comes back only after the list has rested for
                        // the whole delay.
                        handler.sendEmptyMessageDelayed(1, 2000);
                        break;
                    // 正在滑动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 正在惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // DRAGGING falls through to here, so both moving states first cancel the
                        // pending show.
                        handler.removeMessages(1);
                        if (!isHidden) {
                            // A hide that is already running is not restarted. A running show is
                            // ended first, which jumps it to its final value and fires its end
                            // listener, so the two animators do not run together.
                            if (hideAnimator != null && !hideAnimator.isRunning()) {
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.end();
                                }
                                // The view stays disabled while it moves away; the Handler enables
                                // it again when the show message arrives.
                                notificationView.setEnable(false);
                                hideAnimator.start();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Handles the single message queued in the idle branch. It enables the view even when no show
     * animation starts, and returning false lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            notificationView.setEnable(true);
            if (isHidden) {
                if (showAnimator != null && !showAnimator.isRunning()) {
                    if (hideAnimator != null && hideAnimator.isRunning()) {
                        hideAnimator.end();
                    }
                    showAnimator.start();
                }
            }
            return false;
        }
    });
}
