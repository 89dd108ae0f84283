/*
 * Keeps the application context in a static field; init must run before getContext, which returns
 * null until then.
 */
package com.nortenix.baselibrary.util;

import android.content.Context;

/**
 * 全局 Application Context，应用启动时 init
 */
public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
