package com.alrizo.nortenix.component_cart.entity;

import java.io.Serializable;

/**
 * 提交订单的订单信息
 */
public class SubmitOrderInfo implements Serializable {
    /**
     * 订单id
     */
    public String id;
    /**
     * 订单编号
     */
    public String sn;

    /**
     * 订单金额
     */
    public double amount;
}
