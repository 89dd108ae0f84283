package com.alrizo.nortenix.component_my.entity;

/**
 * 支付接口返回结果
 */
public class PayInfo {
    /**
     * 交易号
     */
    public String bizNo;
}
