/*
 * Holds three pending-order counts behind read-only getters; with no setters or constructor, each
 * count stays 0 unless something writes the private fields directly.
 */
package com.alrizo.nortenix.component_my.entity;

public class OrderNum {

    private int unConfirmCount;
    private int unPaidCount;
    private int unShippingCount;

    public int getUnConfirmCount() {
        return unConfirmCount;
    }


    public int getUnPaidCount() {
        return unPaidCount;
    }


    public int getUnShippingCount() {
        return unShippingCount;
    }

}
