/*
 * Runs an Alipay payment off the main thread and reports the outcome through PayCallback. pay
 * submits a task that blocks on PayTask.payV2 inside a thread pool, then posts the result map to a
 * Handler. The Handler maps status 9000 to success, 6001 to cancel and anything else to failure.
 * The strategy observes the owner's lifecycle so that on destroy it drops pending results, stops
 * the pool and releases the Activity.
 */
package com.nortenix.mylibrary.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.sdk.app.PayTask;
import com.nortenix.mylibrary.core.PayCallback;
import com.nortenix.mylibrary.core.PayStrategy;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 使用支付宝支付
 */

public class AliPayStrategy implements PayStrategy, LifecycleObserver {

    private Activity activity;

    private PayCallback callback;

    private ThreadPoolExecutor executor;

    /**
     * Created with the looper of the thread that constructs the strategy, so results are delivered
     * on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null result map leaves the status null, which falls through to onFail.
            if (msg.what == 1) {
                AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                // 返回码9000为成功
                String resultStatus = aliPayResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 返回码6001为取消支付
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }
            return true;
        }
    });

    public AliPayStrategy(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        // An owner that is neither Fragment nor Activity leaves activity null.
        if (owner instanceof Fragment) {
            this.activity = ((Fragment) owner).getActivity();
        }
        if (owner instanceof Activity) {
            this.activity = (Activity) owner;
        }
        // Five core threads with a 1024-slot queue: extra threads up to 200 start only once the
        // queue is full, and a task beyond that is rejected with RejectedExecutionException.
        executor = new ThreadPoolExecutor(5, 200,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void pay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        executor.execute(payRunnable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (this.handler != null) {
            // Removing queued messages means no result queued before destroy reaches the callback.
            this.handler.removeCallbacksAndMessages(null);
        }
        // shutdown lets running tasks finish but accepts no new pay calls.
        executor.shutdown();
        activity = null;
    }
}
