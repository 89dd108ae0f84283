package com.nortenix.framelibrary.app.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 这是一个应用代理接口。你可以实现这些方法来实现Application的方法
 * 这里的代理方法与Application本身的代理方法一致，匹配的参数也基本一致。
 */
public interface AppDelegate {
    /**
     * 代理的优先级，按返回值从小到大排序执行
     */
    int getPriority();

    /**
     * @see Application#attachBaseContext(Context)
     */
    void attachBaseContext(Application application, boolean debug, Context base);

    /**
     * @see Application#onConfigurationChanged(Configuration)
     */
    void onConfigurationChanged(Application application, boolean debug, Configuration newConfig);

    /**
     * @see Application#onCreate()
     */
    void onCreate(Application application, boolean debug);

    /**
     * @see Application#onLowMemory()
     */
    void onLowMemory(Application application, boolean debug);

    /**
     * @see Application#onTerminate()
     */
    void onTerminate(Application application, boolean debug);

    /**
     * @see Application#onTrimMemory(int)
     */
    void onTrimMemory(Application application, boolean debug, int level);
}
