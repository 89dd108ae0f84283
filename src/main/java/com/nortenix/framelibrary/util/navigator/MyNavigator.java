package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.entity.AppUpdateInfo;

/**
 * Routes to the "MY" component. Coupons and order lists end with callAsync(); the rest end with call().
 */
public class MyNavigator {

    /**
     * 构建 “MY” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static CC.Builder newMyRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("MY");
        builder.setActionName(actionName);
        return builder;
    }

    /**
     * 打开我的优惠券
     */
    public static void openMyCoupons() {
        newMyRequest("NAVIGATE_MY_COUPONS").build().callAsync();
    }

    /**
     * 打开我的订单
     */
    public static void openMyOrders() {
        // Index 0 selects the first order tab.
        openMyOrdersTab(0);
    }

    /**
     * 打开我的订单
     *
     * @param index 打开角标
     */
    public static void openMyOrdersTab(int index) {
        CC.Builder builder = newMyRequest("NAVIGATE_MY_ORDERS");
        builder.setParamWithNoKey(index);
        builder.build().callAsync();
    }

    /**
     * 打开订单详情
     *
     * @param orderNo 订单号
     * @param orderId 订单id
     */
    public static void openOrderDetail(String orderNo, String orderId) {
        // The order number goes in through setParamWithNoKey(), and the order id goes under KEY_DATA.
        CC.Builder builder = newMyRequest("NAVIGATE_ORDER_DETAIL");
        builder.setParamWithNoKey(orderNo);
        builder.addParam("KEY_DATA", orderId);
        builder.build().call();
    }

    /**
     * 打开搜索订单入口
     */
    public static void openSearchOrder() {
        newMyRequest("NAVIGATE_SEARCH_ORDER").build().call();
    }

    /**
     * 跳转物流详情,售后订单
     */
    public static void openLogisticsByAfterSales(String id) {
        // After-sales and normal orders share NAVIGATE_LOGISTICS. The key, KEY_AFTER_SALES_ID or
        // KEY_ORDER_ID, tells them apart.
        CC.Builder builder = newMyRequest("NAVIGATE_LOGISTICS");
        builder.addParam("KEY_AFTER_SALES_ID", id);
        builder.build().call();
    }

    /**
     * 跳转物流详情,普通订单
     */
    public static void openLogisticsByOrder(String id) {
        CC.Builder builder = newMyRequest("NAVIGATE_LOGISTICS");
        builder.addParam("KEY_ORDER_ID", id);
        builder.build().call();
    }

    /**
     * 打开微信小程序
     */
    public static void openWeChatMiniProgram(String oriId) {
        CC.Builder builder = newMyRequest("NAVIGATE_WE_CHAT_MINI_PROGRAM");
        builder.setParamWithNoKey(oriId);
        builder.build().call();
    }

    /**
     * 打开微信客服
     */
    public static void openWeChatService() {
        newMyRequest("NAVIGATE_WE_CHAT_KE_FU").build().call();
    }

    /**
     * 打开升级app
     */
    public static void openUpdate(AppUpdateInfo entity) {
        CC.Builder builder = newMyRequest("NAVIGATE_UPDATE");
        builder.setParamWithNoKey(entity);
        builder.build().call();
    }

    /**
     * 打开处方详情
     */
    public static void openRxDetail(String url) {
        CC.Builder builder = newMyRequest("NAVIGATE_RX_DETAIL");
        // The URL is stored under KEY_ID, not KEY_URL.
        builder.addParam("KEY_ID", url);
        builder.build().call();
    }
}
