/*
 * Adjusts the window and decor-view flags that control the status bar, and reads the bar's height
 * from the framework dimension resource for padding or placeholder views.
 */
package com.nortenix.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、透明（内容延伸到状态栏下）、亮色模式（深色图标）、高度
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window paints the bar background only with this flag set. The translucent-status
        // flag would override the chosen color, so it is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static void setTransparentStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps the flags already set. LAYOUT_FULLSCREEN lets content draw under the bar,
        // and LAYOUT_STABLE keeps the insets from changing when system bars hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * 亮色状态栏：图标和文字变深色
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The light-bar flag exists from API 23 (M), so older versions are left unchanged.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 恢复深色状态栏：图标和文字变白色
     */
    public static void restoreLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Clears only that bit and leaves the other system UI flags as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, and the height then
        // falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 只有内容能延伸到状态栏下（4.4 起）时才返回状态栏高度
     */
    public static int getStatusBarHeightIfSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(context) : 0;
    }

    /**
     * 状态栏高度的占位 View
     */
    public static View createStatusBarView(Context context) {
        View statusBarView = new View(context);
        // The placeholder is exactly one status bar tall and as wide as its parent, using plain
        // ViewGroup.LayoutParams.
        statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
        return statusBarView;
    }

    public static View createColoredStatusBarView(Context context, int color) {
        View statusBarView = createStatusBarView(context);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }
}
