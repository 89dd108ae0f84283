/*
 * Pairs a delivery option's display name with its selected state; the constructor sets both.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：配送方式
 */
public class DeliveryWay {

    /**
     * 配送方式（送货上门/自提）
     */
    public String name;

    /**
     * 是否被选中
     */
    public boolean checked;

    public DeliveryWay(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
