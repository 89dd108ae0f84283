package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.CC;

/**
 * Routes to the "MEMBER" component. The requests here end with callAsync() instead of call().
 */
public class MemberNavigator {

    /**
     * 构建 “MEMBER” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static CC.Builder newMemberRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("MEMBER");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 打开领券中心
     */
    public static void openCouponCenter() {
        // UrlRouter builds this same coupon-center request inline for "/coupon/center" URLs.
        newMemberRequest("NAVIGATE_COUPON_CENTER").build().callAsync();
    }

    /**
     * 打开会员积分兑换商品页面
     */
    public static void openIntegralProduct(String id) {
        CC.Builder builder = newMemberRequest("NAVIGATE_INTEGRAL_PRODUCT");
        builder.setParamWithNoKey(id);
        builder.build().callAsync();
    }
}
