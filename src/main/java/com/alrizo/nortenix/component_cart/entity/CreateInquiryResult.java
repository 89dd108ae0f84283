/*
 * Carries the result of submitting an inquiry; getOrderSn returns orderSn, or rpId when orderSn is
 * null or empty.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：提交问诊单结果
 *
 */
public class CreateInquiryResult {

    public String message;
    public String orderId;
    public String orderSn;
    public String rpId;
    public boolean success;

    public String getOrderSn() {
        return orderSn == null || orderSn.length() == 0 ? rpId : orderSn;
    }
}
