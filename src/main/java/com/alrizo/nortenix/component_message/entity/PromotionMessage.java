/*
 * Data for one promotion subject. isOutOfDate starts false, and while it is true
 * PromotionDiscountActivity ignores taps on the item.
 */
package com.alrizo.nortenix.component_message.entity;

/**
 * 促销消息
 *
 */
public class PromotionMessage {

    public String id;
    public String title;
    public int type;
    public String createDate;
    public String expireDate;
    public String intro;
    public String image;
    public String content;

    public boolean exhibition;
    public boolean status;

    public boolean isOutOfDate = false;
}
