package com.nortenix.framelibrary.util.q;

import android.text.TextUtils;

import com.billy.cc.core.component.a_2;

/**
 * 应用核心路由网关，处理各主Tab页面、引导页等基础路由
 */
public class AppNavigator {
    
    /**
     * Every request in this class targets the "APP" component; callers add their own extras before
     * d() is called.
     */
    private static a_2.b_2 newAppRequest(String actionName) {
        a_2.b_2 builder = a_2.T("APP");
        builder.g(actionName);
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
        newAppRequest("NAVIGATE_GUIDE").d().i();
    }

    /**
     * 打开主框架
     *
     * @param index Tab 角标
     */
    public static void openMainTab(int index) {
        a_2.b_2 builder = newAppRequest("NAVIGATE_MAIN");
        builder.j(index);
        builder.d().i();
    }

    /**
     * 判断当前路由是否在列表里
     *
     * @param request      路由
     * @param actionNames  需要判断的路由名
     * @return 是否在
     */
    public static boolean isActionIn(a_2 request, String[] actionNames) {
        // A null or empty action returns false before the list is read. actionNames and its
        // elements must not be null.
        String action = request.t();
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
