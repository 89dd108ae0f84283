/*
 * Starts crash reporting and the TBS web component, except on a first launch, when init returns
 * without doing either. Crash reporting is set up on the caller's thread, while TBS setup is
 * queued on a single shared background thread.
 */
package com.alrizo.nortenix.util;

import android.content.Context;

import com.nortenix.framelibrary.util.TbsWebUtil;
import com.nortenix.framelibrary.util.UserSessionManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * App初始化工具类
 * <p>
 * 非首次进入时初始化崩溃监听和TBS
 */
public class AppInitializer {

    /**
     * One worker thread, so queued TBS setups run one after another.
     */
    private static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);

    public static void init(Context application) {
        if (UserSessionManager.getInstance().isFirstIn()) {
            return;
        }

        CrashReporter.getInstance().init(application, false);
        initTbsInBackground(application);
    }

    /**
     * 使用后台线程来进行TBS的初始化
     *
     * @param context 上下文
     */
    private static void initTbsInBackground(final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TbsWebUtil.initTbs(true, context.getApplicationContext(), null);
            }
        });
    }
}
