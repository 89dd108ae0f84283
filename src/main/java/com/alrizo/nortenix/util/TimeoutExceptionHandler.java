/*
 * Installs itself as the process-wide default uncaught-exception handler the first time
 * getInstance is called, keeping the previous handler. It drops a TimeoutException thrown on the
 * thread named FinalizerWatchdogDaemon and passes every other uncaught exception to that earlier
 * handler.
 */
package com.alrizo.nortenix.util;

import java.util.concurrent.TimeoutException;

/**
 * 超时异常处理器
 * <p>
 * 忽略 FinalizerWatchdogDaemon 线程抛出的超时异常,
 * 其他异常交给原来的默认异常处理器
 */
public class TimeoutExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static volatile TimeoutExceptionHandler sInstance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private TimeoutExceptionHandler() {
        // Saving the old handler before replacing it is what lets other crashes still reach it;
        // later getInstance calls do not reinstall.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static TimeoutExceptionHandler getInstance() {
        if (sInstance == null) {
            synchronized (TimeoutExceptionHandler.class) {
                if (sInstance == null) {
                    sInstance = new TimeoutExceptionHandler();
                }
            }
        }
        return sInstance;
    }

    private boolean isFinalizerTimeout(Thread t, Throwable e) {
        return t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //其他异常交给默认异常处理器
        if (!isFinalizerTimeout(t, e)) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
