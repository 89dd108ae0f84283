/*
 * Holds one after-sales record as plain public fields: order and item ids, amounts, the return
 * carrier and tracking number, buyer contact and address, and the goods shown. The int codes
 * reason, type and status sit beside their text forms reasonName, typeName and statusName, and
 * orderItemResult nests the matching order line as an OrderInfo.ItemsBean.
 */
package com.alrizo.nortenix.component_my.entity;

public class AfterSalesItem {
    public String orderId;
    public double amount;
    public String trackingNo;
    public String images;
    public String orderItemId;
    public String id;
    public int reason;
    public int type;
    public String phone;
    public String reasonName;
    public String updateDate;
    public String shippingId;
    public OrderInfo.ItemsBean orderItemResult;
    public String createDate;
    public String consignee;
    public int status;
    public String deliveryCorpCode;
    public String memberName;
    public String remark;
    public int quantity;
    public double price;
    public String areaName;
    public String memberId;
    public String typeName;
    public String deliveryImages;
    public String reviewDetail;
    public String sn;
    public String deliveryCorpName;
    public String statusName;
    public String address;
    public String goodsImage;
    public String goodsName;
}
