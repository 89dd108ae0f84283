/*
 * Sets up Bugly crash reporting with the app's version name, package name and a fixed channel, and
 * records the device model when the platform reports one. A lazily created singleton gives callers
 * one shared instance.
 */
package com.alrizo.nortenix.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nortenix.baselibrary.util.PackageUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 崩溃捕捉工具类
 */
public class CrashReporter {
    private static volatile CrashReporter instance;

    private CrashReporter() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Bugly崩溃监听
     *
     * @param application 上下文
     * @param debugMode   是否开启调试模式
     */
    public void init(Context application, boolean debugMode) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppVersion(PackageUtil.getVersionName(application));
        strategy.setAppPackageName(PackageUtil.getPackageName(application));
        strategy.setAppChannel("APP");    //渠道号
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", debugMode, strategy);

        // Skips the model call when Build.MODEL is null or empty.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            CrashReport.setDeviceModel(application, Build.MODEL);
        }
    }
}
