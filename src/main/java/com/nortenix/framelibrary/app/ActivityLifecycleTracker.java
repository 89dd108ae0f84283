/*
 * A single lifecycle callback, registered by the application delegate, mirrors created and
 * destroyed activities into ActivityRouter and counts started minus stopped activities. After each
 * destroy it runs a reflective cleanup that acts on one device manufacturer only, clearing the
 * context held by a static platform object.
 */
package com.nortenix.framelibrary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.nortenix.baselibrary.util.ActivityRouter;

import java.lang.reflect.Field;

/**
 * Activity生命周期跟踪器
 *
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ActivityLifecycleTracker instance = null;
    @SuppressWarnings("FieldCanBeLocal")
    private int startedCount = 0;

    private ActivityLifecycleTracker() {
    }

    /**
     * 获取单例
     */
    public static ActivityLifecycleTracker getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    @Keep
    public void fixHuaWeiMemoryLeak() {
        // Returns at once unless Build.MANUFACTURER equals the checked literal exactly, case
        // included.
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return;
        }

        try {
            Class gestureBoostManager = Class.forName("android.gestureboost.GestureBoostManager");
            Field field = gestureBoostManager.getDeclaredField("sGestureBoostManager");
            field.setAccessible(true);
            // The field is static, so the argument to get is ignored and value is the shared
            // instance.
            Object value = field.get(gestureBoostManager);
            Field context = gestureBoostManager.getDeclaredField("mContext");
            context.setAccessible(true);
            // A missing class or field throws and lands in the catch, which only prints.
            if (context.get(value) != null) {
                context.set(value, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 记录Activity
        ActivityRouter.getInstance().push(activity);
    }

    /**
     * Pairs with the push in onActivityCreated, so each activity is removed from ActivityRouter
     * when it is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 移除Activity
        ActivityRouter.getInstance().remove(activity);

        // 华为内存泄露修复
        fixHuaWeiMemoryLeak();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }
}
