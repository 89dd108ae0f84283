/*
 * Plain record of one exchange: a status code with its message, integral and price, item name,
 * image and count, consignee contact and address, member id and nickname, and timestamps.
 */
package com.alrizo.nortenix.component_member.entity;

public class ExchangeHistoryInfo {

    public int status;
    public String updateDate;
    public String createDate;
    public String statusMessage;
    public String sn;
    public String address;
    public String id;
    public String memberId;
    public String name;
    public int num;
    public String areaName;
    public String image;
    public String consignee;
    public String phone;
    public double price;
    public String nickname;
    public int integrate;
    public String mobile;
    /**
     * 赠品id
     */
    public String giftId;

    public String memo;
}
