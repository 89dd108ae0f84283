/*
 * Member module action names for integral, forecast, exchange, coupon and integral-product
 * screens, plus a member-center fragment pair; every value repeats its constant name.
 */
package com.nortenix.framelibrary.entity.global;

public class MemberActionName {
    /** 会员积分 */
    public static final String NAVIGATE_MEMBER_INTEGRAL = "NAVIGATE_MEMBER_INTEGRAL";
    /** 预估积分 */
    public static final String NAVIGATE_FORECAST_EARN = "NAVIGATE_FORECAST_EARN";
    /** 积分兑换 */
    public static final String NAVIGATE_INTEGRAL_EXCHANGE = "NAVIGATE_INTEGRAL_EXCHANGE";
    /** 优惠券中心 */
    public static final String NAVIGATE_COUPON_CENTER = "NAVIGATE_COUPON_CENTER";
    /** 跳转到兑换结果页面 */
    public static final String NAVIGATE_EXCHANGE_RESULT = "NAVIGATE_EXCHANGE_RESULT";

    /**跳转到积分商品*/
    public static final String NAVIGATE_INTEGRAL_PRODUCT = "NAVIGATE_INTEGRAL_PRODUCT";

    //会员中心
    public static final String GET_MEMBER_CENTER_FRAGMENT = "GET_MEMBER_CENTER_FRAGMENT";
    /**
     * The _CLASS variant of the member-center fragment action, differing from the line above only
     * by its suffix.
     */
    public static final String GET_MEMBER_CENTER_FRAGMENT_CLASS = "GET_MEMBER_CENTER_FRAGMENT_CLASS";

}
