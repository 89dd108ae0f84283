/*
 * Fields carried in a transaction notice's extre value: order id, result, sn and remark.
 */
package com.alrizo.nortenix.component_message.entity;

/**
 * 交易消息的extre额外消息
 *
 */
public class TransactionExtraInfo {

    public String orderId;
    public String result;
    public String sn;
    public String remark;

}
