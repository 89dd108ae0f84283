package com.nortenix.mylibrary.core;

/**
 * 支付策略：微信、支付宝各一种
 */
public interface PayStrategy {

    /**
     * 发起支付
     *
     * @param orderInfo 服务端返回的订单信息
     */
    void pay(String orderInfo);

    /**
     * 设置支付结果回调
     */
    void setCallback(PayCallback callback);
}
