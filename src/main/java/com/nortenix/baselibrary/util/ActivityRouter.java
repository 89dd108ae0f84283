/*
 * Keeps one process-wide stack of weak references to activities, so that groups of them can be
 * finished by exact class or by class-name substrings. push records an activity. finishActivity,
 * finishAllExcept and remove walk the stack with its iterator, dropping entries whose activity has
 * been collected and removing the matching ones. The weak references let collected activities drop
 * out without an explicit remove.
 */
package com.nortenix.baselibrary.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 管理 Activity 路由
 */
public class ActivityRouter {

    /**
     * instance
     */
    private static ActivityRouter instance;

    /**
     * activities
     */
    private Stack<WeakReference<Activity>> activities;

    /**
     * 获取实例
     */
    public static ActivityRouter getInstance() {
        // Creates the shared instance lazily. The second check inside the lock stops two racing
        // callers from each creating one.
        if (null == instance) {
            synchronized (ActivityRouter.class) {
                if (null == instance) {
                    instance = new ActivityRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 判断字符串是否包含数组中的任意一个子串
     */
    private boolean containsAny(String str, String... keys) {
        // With no keys this returns false, so finishAllExcept() with no arguments finishes every
        // live activity.
        for (String key : keys) {
            // This is a plain substring test on the full class name. The key "Main" matches both
            // com.a.MainActivity and com.a.MainSettingsActivity.
            if (str.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 入栈
     */
    public void push(Activity activity) {
        if (null == activities) {
            activities = new Stack<>();
        }
        // Duplicates are not checked, so pushing the same activity twice adds two entries.
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 只关闭指定的 Activity
     */
    public void finishActivity(Class<?> clazz) {
        if (null != activities) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (null == activity) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the stack is being walked.
                    iterator.remove();
                } else if (activity.getClass().equals(clazz)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭所有其他的 Activity
     */
    public void finishAllExcept(String... keys) {
        if (null != activities) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (null == activity) {
                    iterator.remove();
                } else if (!containsAny(activity.getClass().getName(), keys)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 移除指定的 Activity
     */
    public void remove(Activity activity) {
        if (null != activity && null != activities) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity item = iterator.next().get();
                if (null == item) {
                    iterator.remove();
                } else if (item == activity) {
                    iterator.remove();
                }
            }
        }
    }
}
