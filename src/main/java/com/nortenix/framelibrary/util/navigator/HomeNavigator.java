/*
 * Sends home-area requests (snap-up, new-user coupon, consult way) to the HOME component, each
 * with no parameters and sent through build().call().
 */
package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.CC;

public class HomeNavigator {

    /**
     * Starts an unbuilt HOME builder with the given action set.
     */
    private static CC.Builder newHomeRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("HOME");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 打开逛抢“限抢商品”
     */
    public static void openSnapUp() {
        newHomeRequest("NAVIGATE_SNAP_UP").build().call();
    }

    /**
     * 打开新人劵
     */
    public static void openXinRenQuan() {
        newHomeRequest("NAVIGATE_XIN_REN_QUAN").build().call();
    }

    /**
     * 在线咨询-选择咨询途径
     */
    public static void openConsultWay() {
        newHomeRequest("NAVIGATE_CHOOSE_CONSULT_WAY").build().call();
    }

}
