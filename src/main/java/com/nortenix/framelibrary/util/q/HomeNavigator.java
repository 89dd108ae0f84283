package com.nortenix.framelibrary.util.q;

import com.billy.cc.core.component.a_2;

/**
 * Routes to the "HOME" component. None of these actions carry extras.
 */
public class HomeNavigator {

    private static a_2.b_2 newHomeRequest(String actionName) {
        a_2.b_2 builder = a_2.T("HOME");
        builder.g(actionName);
        return builder;
    }

    /**
     * 打开逛抢“限抢商品”
     */
    public static void openSnapUp() {
        newHomeRequest("NAVIGATE_SNAP_UP").d().i();
    }

    /**
     * 打开新人劵
     */
    public static void openXinRenQuan() {
        // UrlRouter does not map any URL to this action.
        newHomeRequest("NAVIGATE_XIN_REN_QUAN").d().i();
    }

    /**
     * 在线咨询-选择咨询途径
     */
    public static void openConsultWay() {
        newHomeRequest("NAVIGATE_CHOOSE_CONSULT_WAY").d().i();
    }

}
