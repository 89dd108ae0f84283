/*
 * Holds one prescribed item; price and quantity are ints here, unlike the double prices of order
 * lines.
 */
package com.alrizo.nortenix.component_my.entity;

public class RxGoods {
    public String specification;
    public String goodsId;
    public String unit;
    public String commonName;
    public String goodsName;
    public int price;
    public int quantity;
    public String diseases;
}
