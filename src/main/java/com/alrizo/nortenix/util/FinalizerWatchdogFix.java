/*
 * On OPPO devices whose model contains r9 or a57, stops the runtime's finalizer watchdog thread
 * through reflection; on every other device apply does nothing.
 */
package com.alrizo.nortenix.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Oppo 部分机型的兼容策略：
 * 通过反射停止系统线程 FinalizerWatchdogDaemon
 */

public class FinalizerWatchdogFix {
    public static void apply() {
        stopOppoFinalizerWatchdog();
    }

    private static void stopOppoFinalizerWatchdog() {
        String brand = Build.BRAND.toLowerCase();
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();
        // This is a substring match, so a model such as r9s also qualifies; brand and model are
        // lowercased first.
        if (!TextUtils.isEmpty(brand) && brand.contains("oppo") && (model.contains("r9") || model.contains("a57"))) {
            try {
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                // stop is declared on the daemon's superclass and invoked on its static INSTANCE;
                // any failure is printed and swallowed so startup continues.
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
