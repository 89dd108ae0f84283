/*
 * Describes one delivery or pickup point with contact, area and coordinate fields; checked records
 * whether the user picked it.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：配送点，自提点
 *
 */
public class DeliveryBranch {

    public String id;
    public String phone;
    public String areaId;
    public String areaName;
    public String password;
    public String hw;
    public String address;
    public String fullAreaPath;
    public String username;
    public int scopes;
    public int distance;
    public boolean status;
    public String name;
    /**
     * Latitude, paired with lng below.
     */
    public double lat;
    /**
     * 经度
     */
    public double lng;

    /**
     * 该自提点是否被选中
     */
    public boolean checked;
}
