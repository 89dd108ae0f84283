/*
 * Posts delayed runnables on a Handler tied to a Lifecycle. On ON_DESTROY every pending callback
 * and message is removed, so queued work does not run after the owner is destroyed. The Handler
 * binds to the Looper of the thread that constructs it.
 */
package com.nortenix.baselibrary.util;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class HandlerUtil implements LifecycleObserver{

    private Handler handler;

    public HandlerUtil(Lifecycle lifecycle) {
        handler = new Handler();
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        // A null token matches every queued callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
