/*
 * Combines the outcome of submitting an order with the outcome of fetching the wallet balance. The
 * constructor keeps both raw results and unwraps the data of each one only when that request
 * succeeded, so a failed request leaves its data field null. getPayOrderInfo then merges the
 * order's amount, number and id with the balance into a PayOrderInfo.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.entity.request.RequestResult;

import java.io.Serializable;

/**
 * 提交订单的订单信息和余额信息封装类
 */
public class SubmitOrderInfoAndBalance implements Serializable {

    /**
     * 提交订单的请求结果
     */
    public RequestResult<SubmitOrderInfo> submitOrderInfoRequestResult;

    /**
     * 提交订单返回的订单信息
     */
    public SubmitOrderInfo submitOrderInfo;

    /**
     * 余额的请求结果
     */
    public RequestResult<Float> walletBalanceRequestResult;

    /**
     * 用户的余额
     */
    public Float walletBalance;

    /**
     * Both results must be non-null, since isSuccess is called on each. The two are checked
     * independently, so an order can be present while the balance is null, or the other way round.
     */
    public SubmitOrderInfoAndBalance(RequestResult<SubmitOrderInfo> submitOrderInfoRequestResult, RequestResult<Float> walletBalanceRequestResult) {
        this.submitOrderInfoRequestResult = submitOrderInfoRequestResult;
        this.walletBalanceRequestResult = walletBalanceRequestResult;
        if (submitOrderInfoRequestResult.isSuccess()){
            submitOrderInfo = submitOrderInfoRequestResult.getData();
        }
        if (walletBalanceRequestResult.isSuccess()){
            walletBalance = walletBalanceRequestResult.getData();
        }
    }

    /**
     * Call only when both requests succeeded. Otherwise submitOrderInfo or walletBalance is null
     * and dereferencing it throws.
     */
    public PayOrderInfo getPayOrderInfo(){
        return new PayOrderInfo(submitOrderInfo.amount, submitOrderInfo.sn,
                submitOrderInfo.id, walletBalance.floatValue());
    }
}
