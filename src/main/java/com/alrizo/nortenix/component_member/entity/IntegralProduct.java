/*
 * Plain data for one item priced in both integral and money, with stock, sales, a status flag and
 * timestamps.
 */
package com.alrizo.nortenix.component_member.entity;

public class IntegralProduct {

    public boolean status;
    public String image;
    public String updateDate;
    public String createDate;
    public String id;
    public int integrate;
    public String name;
    public int sales;
    public String intro;
    public double price;
    public int stock;
}
