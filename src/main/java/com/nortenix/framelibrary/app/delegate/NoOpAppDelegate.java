/*
 * AppDelegate with priority 0 whose callbacks all do nothing, so a subclass can override only the
 * callbacks it needs.
 */
package com.nortenix.framelibrary.app.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class NoOpAppDelegate implements AppDelegate {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void attachBaseContext(Application application, boolean debug, Context context) {

    }

    @Override
    public void onConfigurationChanged(Application application, boolean debug, Configuration newConfig) {

    }

    @Override
    public void onCreate(Application application, boolean debug) {

    }

    @Override
    public void onLowMemory(Application application, boolean debug) {

    }

    @Override
    public void onTerminate(Application application, boolean debug) {

    }

    @Override
    public void onTrimMemory(Application application, boolean debug, int level) {

    }
}
