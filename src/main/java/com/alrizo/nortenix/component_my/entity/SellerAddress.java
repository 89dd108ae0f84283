package com.alrizo.nortenix.component_my.entity;

public class SellerAddress {
    public String contact;
    public String phone;
    public String areaName;
    public String address;
}
