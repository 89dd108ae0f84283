/*
 * Application lifecycle delegate for the app module. Before onCreate it installs MultiDex and then
 * applies the finalizer watchdog adjustment. On create it obtains the timeout handler singleton
 * and runs the app initializer.
 */
package com.alrizo.nortenix;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.nortenix.framelibrary.app.delegate.NoOpAppDelegate;
import com.alrizo.nortenix.util.AppInitializer;
import com.alrizo.nortenix.util.FinalizerWatchdogFix;
import com.alrizo.nortenix.util.TimeoutExceptionHandler;

/**
 * App应用的Delegate代理类
 */
public class AppApplicationDelegate extends NoOpAppDelegate {
    @Override
    public void onCreate(Application application, boolean debug) {
        // The returned instance is not kept, so this call is made only for the singleton's
        // creation.
        TimeoutExceptionHandler.getInstance();
        AppInitializer.init(application);
    }

    @Override
    public void attachBaseContext(Application application, boolean debug, Context base) {
        // 启用 multiDex
        MultiDex.install(application);

        FinalizerWatchdogFix.apply();
    }

    @Override
    public int getPriority() {
        // This value is reported to the delegate manager, which compares it with the other
        // delegates' priorities.
        return 3;
    }
}
