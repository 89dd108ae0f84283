package com.nortenix.framelibrary.util.navigator;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;

/**
 * 应用核心路由网关，处理各主Tab页面、引导页等基础路由
 */
public class AppNavigator {
    
    /**
     * Every request in this class targets the "APP" component; callers add their own extras before
     * build() is called.
     */
    private static CC.Builder newAppRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("APP");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 跳转首页Tab
     */
    public static void openHomeTab() {
        // Index 0 is the home tab, the same index UrlRouter.openHome uses.
        openMainTab(0);
    }

    /**
     * 跳转购物车Tab
     */
    public static void openCartTab() {
        // Index 3 is the cart tab, the same index UrlRouter maps the cart URL to.
        openMainTab(3);
    }

    /**
     * 打开引导页
     */
    public static void openGuide() {
        newAppRequest("NAVIGATE_GUIDE").build().call();
    }

    /**
     * 打开主框架
     *
     * @param index Tab 角标
     */
    public static void openMainTab(int index) {
        CC.Builder builder = newAppRequest("NAVIGATE_MAIN");
        builder.setParamWithNoKey(index);
        builder.build().call();
    }

    /**
     * 判断当前路由是否在列表里
     *
     * @param request      路由
     * @param actionNames  需要判断的路由名
     * @return 是否在
     */
    public static boolean isActionIn(CC request, String[] actionNames) {
        // A null or empty action returns false before the list is read. actionNames and its
        // elements must not be null.
        String action = request.getActionName();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        for (String item : actionNames) {
            if (item.equals(action)) {
                return true;
            }
        }
        return false;
    }
}
