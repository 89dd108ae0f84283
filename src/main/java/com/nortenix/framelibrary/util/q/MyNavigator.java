package com.nortenix.framelibrary.util.q;

import com.billy.cc.core.component.a_2;
import com.nortenix.framelibrary.entity.AppUpdateInfo;

/**
 * Routes to the "MY" component. Coupons and order lists end with j(); the rest end with i().
 */
public class MyNavigator {

    /**
     * 构建 “MY” 组件的RequestBuilder
     *
     * @param actionName 跳转的action
     */
    private static a_2.b_2 newMyRequest(String actionName) {
        a_2.b_2 builder = a_2.T("MY");
        builder.g(actionName);
        return builder;
    }

    /**
     * 打开我的优惠券
     */
    public static void openMyCoupons() {
        newMyRequest("NAVIGATE_MY_COUPONS").d().j();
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
        a_2.b_2 builder = newMyRequest("NAVIGATE_MY_ORDERS");
        builder.j(index);
        builder.d().j();
    }

    /**
     * 打开订单详情
     *
     * @param orderNo 订单号
     * @param orderId 订单id
     */
    public static void openOrderDetail(String orderNo, String orderId) {
        // The order number goes in through j(), and the order id goes under KEY_DATA.
        a_2.b_2 builder = newMyRequest("NAVIGATE_ORDER_DETAIL");
        builder.j(orderNo);
        builder.b("KEY_DATA", orderId);
        builder.d().i();
    }

    /**
     * 打开搜索订单入口
     */
    public static void openSearchOrder() {
        newMyRequest("NAVIGATE_SEARCH_ORDER").d().i();
    }

    /**
     * 跳转物流详情,售后订单
     */
    public static void openLogisticsByAfterSales(String id) {
        // After-sales and normal orders share NAVIGATE_LOGISTICS. The key, KEY_AFTER_SALES_ID or
        // KEY_ORDER_ID, tells them apart.
        a_2.b_2 builder = newMyRequest("NAVIGATE_LOGISTICS");
        builder.b("KEY_AFTER_SALES_ID", id);
        builder.d().i();
    }

    /**
     * 跳转物流详情,普通订单
     */
    public static void openLogisticsByOrder(String id) {
        a_2.b_2 builder = newMyRequest("NAVIGATE_LOGISTICS");
        builder.b("KEY_ORDER_ID", id);
        builder.d().i();
    }

    /**
     * 打开微信小程序
     */
    public static void openWeChatMiniProgram(String oriId) {
        a_2.b_2 builder = newMyRequest("NAVIGATE_WE_CHAT_MINI_PROGRAM");
        builder.j(oriId);
        builder.d().i();
    }

    /**
     * 打开微信客服
     */
    public static void openWeChatService() {
        newMyRequest("NAVIGATE_WE_CHAT_KE_FU").d().i();
    }

    /**
     * 打开升级app
     */
    public static void openUpdate(AppUpdateInfo entity) {
        a_2.b_2 builder = newMyRequest("NAVIGATE_UPDATE");
        builder.j(entity);
        builder.d().i();
    }

    /**
     * 打开处方详情
     */
    public static void openRxDetail(String url) {
        a_2.b_2 builder = newMyRequest("NAVIGATE_RX_DETAIL");
        // The URL is stored under KEY_ID, not KEY_URL.
        builder.b("KEY_ID", url);
        builder.d().i();
    }
}
