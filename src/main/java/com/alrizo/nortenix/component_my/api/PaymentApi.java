package com.alrizo.nortenix.component_my.api;

import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import app.http.EasyHttp;
import app.cache.request.GetRequest;
import app.cache.request.FormRequest;

public class PaymentApi {

    /**
     * Read once when this object is built, so a later change of session user is not seen. The
     * member fields are read on each call and throw NullPointerException if no user info is held.
     */
    private UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();

    /**
     * 支付方式列表
     *
     * @return FormRequest
     */
    public FormRequest getPayList() {
        // These methods only build the request; the caller executes it.
        FormRequest params = EasyHttp.post("plugins/pay/get/pay/list");
        // app
        return params.addParam("deviceTypeEnum", "APP");
    }

    /**
     * 货到付款
     *
     * @param orderId 订单id
     * @return FormRequest
     */
    public FormRequest getCodOrder(String orderId) {
        FormRequest params = EasyHttp.post("order/order/cod");
        // 订单id
        return params.addParam("orderId", orderId)
                // 会员id
                .addParam("memberId", userInfo.member.id);
    }

    /**
     * 余额支付
     *
     * @param orderId         订单id
     * @param paymentPassword 支付密码
     * @return FormRequest
     */
    public FormRequest getBalanceOrder(String orderId, String paymentPassword) {
        FormRequest params = EasyHttp.post("order/order/balance");
        // 订单id
        return params.addParam("orderId", orderId)
                // 会员id
                .addParam("memberId", userInfo.member.id)
                // 支付密码
                .addParam("paymentPassword", paymentPassword);
    }

    /**
     * 付款订单
     *
     * @param orderId        订单id
     * @param paymentMethodEnum 支付方式
     * @return GetRequest
     */
    public GetRequest getOrderPaymentParams(String orderId, String paymentMethodEnum) {
        GetRequest params = EasyHttp.get("order/payment/order/params");
        // 订单id
        return params.addParam("orderId", orderId)
                // 支付方式
                .addParam("paymentMethod", paymentMethodEnum);
    }

    /**
     * 充值
     *
     * @param paymentMethodEnum 支付方式
     * @param amount            金额
     * @return GetRequest
     */
    public GetRequest getChargeParams(String paymentMethodEnum, String amount) {
        // The same payment method value is sent under both paymentMethodEnum and paymentMethod.
        // The openid field carries the member's mobile number.
        GetRequest params = EasyHttp.get("order/payment/charge/params");
        // 支付方式
        return params.addParam("paymentMethodEnum", paymentMethodEnum)
                // 支付方式
                .addParam("paymentMethod", paymentMethodEnum)
                // openid
                .addParam("openid", userInfo.member.mobile)
                // 金额
                .addParam("amount", amount)
                // 会员id
                .addParam("memberId", userInfo.member.id);
    }
}
