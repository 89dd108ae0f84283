package com.alrizo.nortenix.component_category.util;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ElasticSearchUtil implements LifecycleObserver {

    private Handler handler;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
