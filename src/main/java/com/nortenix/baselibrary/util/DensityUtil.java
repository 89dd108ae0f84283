/*
 * Converts dp to pixels using the display density of the context set by AppContext.init.
 */
package com.nortenix.baselibrary.util;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dpValue) {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * density + 0.5f);
    }
}
