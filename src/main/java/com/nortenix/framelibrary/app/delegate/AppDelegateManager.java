/*
 * Keeps one process-wide, priority-ordered list of AppDelegate objects and forwards each
 * Application callback to every one of them in list order. getInstance creates the manager lazily.
 * The constructor runs initialize, which registers nothing, and then sorts. register appends a
 * delegate unless one with the same simple class name is already held, and sortDelegates reorders
 * the list by ascending getPriority.
 */
package com.nortenix.framelibrary.app.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AppDelegateManager {

    /**
     * Simple class names of the delegates held in delegates, used only to reject a second delegate
     * with an already registered name.
     */
    private List<String> registeredNames;
    private LinkedList<AppDelegate> delegates;
    /**
     * volatile so that a thread seeing a non-null value in the unsynchronized first check also
     * sees the fully built manager.
     */
    private static volatile AppDelegateManager instance;

    private AppDelegateManager() {
        registeredNames = new ArrayList<>();
        delegates = new LinkedList<>();
        initialize();
        sortDelegates();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building a manager.
     */
    public static AppDelegateManager getInstance() {
        if (instance == null) {
            synchronized (AppDelegateManager.class) {
                if (instance == null) {
                    instance = new AppDelegateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化代理类（默认不注册任何代理）
     */
    private void initialize() {
    }

    public void dispatchAttachBaseContext(Application app, boolean debug, Context base) {
        for (AppDelegate delegate : delegates) {
            delegate.attachBaseContext(app, debug, base);
        }
    }

    /**
     * Ascending order, so a delegate with priority 1 runs before one with 5. Collections.sort is
     * stable, so equal priorities keep registration order.
     */
    public void sortDelegates() {
        Collections.sort(delegates, new Comparator<AppDelegate>() {
            @Override
            public int compare(AppDelegate lhs, AppDelegate rhs) {
                return lhs.getPriority() - rhs.getPriority();
            }
        });
    }

    public void dispatchConfigurationChanged(Application app, boolean debug, Configuration newConfig) {
        for (AppDelegate delegate : delegates) {
            delegate.onConfigurationChanged(app, debug, newConfig);
        }
    }

    public void dispatchCreate(Application app, boolean debug) {
        for (AppDelegate delegate : delegates) {
            delegate.onCreate(app, debug);
        }
    }

    public void dispatchLowMemory(Application app, boolean debug) {
        for (AppDelegate delegate : delegates) {
            delegate.onLowMemory(app, debug);
        }
    }

    public void dispatchTerminate(Application app, boolean debug) {
        for (AppDelegate delegate : delegates) {
            delegate.onTerminate(app, debug);
        }
    }

    public void dispatchTrimMemory(Application app, boolean debug, int level) {
        for (AppDelegate delegate : delegates) {
            delegate.onTrimMemory(app, debug, level);
        }
    }

    /**
     * Deduplication uses getClass().getSimpleName(), so two classes with the same simple name in
     * different packages count as one, and the later one is not added. A new delegate goes to the
     * end of the list and reaches its priority slot only when sortDelegates is called again.
     */
    public void register(AppDelegate appDelegate) {
        if (appDelegate == null) {
            return;
        }

        String name = appDelegate.getClass().getSimpleName();
        if (registeredNames.contains(name)) {
            return;
        }

        registeredNames.add(name);
        delegates.add(appDelegate);
    }
}
