/*
 * One free gift, used by cart lines and by pretreated order goods.
 */
package com.alrizo.nortenix.component_cart.entity;

public class FreeGift {

    public String id;
    public String goodsId;
    public String goodsName;
    public String goodsSn;
    public int quantity;
    public String title;
}
