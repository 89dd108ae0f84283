package com.nortenix.framelibrary.util.q;

import com.billy.cc.core.component.a_2;

/**
 * Routes to the "MEMBER" component. The requests here end with j() instead of i().
 */
public class MemberNavigator {

    /**
     * 构建 “MEMBER” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static a_2.b_2 newMemberRequest(String actionName) {
        a_2.b_2 builder = a_2.T("MEMBER");
        builder.g(actionName);
        return builder;
    }

    /**
     * 打开领券中心
     */
    public static void openCouponCenter() {
        // UrlRouter builds this same coupon-center request inline for "/coupon/center" URLs.
        newMemberRequest("NAVIGATE_COUPON_CENTER").d().j();
    }

    /**
     * 打开会员积分兑换商品页面
     */
    public static void openIntegralProduct(String id) {
        a_2.b_2 builder = newMemberRequest("NAVIGATE_INTEGRAL_PRODUCT");
        builder.j(id);
        builder.d().j();
    }
}
