/*
 * Reports the default display's width and height in pixels, using the WindowManager from the
 * app-wide context. Each call fills a fresh DisplayMetrics, so the values follow rotation.
 */
package com.nortenix.baselibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 手机屏幕工具类
 */
public class ScreenUtil {

    /**
     * @return 屏幕信息
     */
    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics may leave out system bars such as the navigation bar, so these values can be
        // smaller than the physical screen.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 获取 WindowManager
     */
    private static WindowManager getWindowManager() {
        return (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
