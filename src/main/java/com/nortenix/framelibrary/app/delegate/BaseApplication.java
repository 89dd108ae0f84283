/*
 * Application subclass that forwards each of its lifecycle callbacks to the AppDelegateManager
 * singleton, passing itself, the debug() flag and the callback's arguments. Every override first
 * runs the framework's implementation through super and only then dispatches, so delegates see
 * state the Application has already updated.
 */
package com.nortenix.framelibrary.app.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so delegates receive this callback first.
        AppDelegateManager.getInstance().dispatchAttachBaseContext(this, debug(), base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppDelegateManager.getInstance().dispatchConfigurationChanged(this, debug(), newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppDelegateManager.getInstance().dispatchCreate(this, debug());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppDelegateManager.getInstance().dispatchLowMemory(this, debug());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppDelegateManager.getInstance().dispatchTerminate(this, debug());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppDelegateManager.getInstance().dispatchTrimMemory(this, debug(), level);
    }

    /**
     * Always true here. Subclasses override it to change the flag that every delegate receives.
     */
    public boolean debug() {
        return true;
    }
}
