/*
 * Holds a shipment's tracking result: top-level status text and codes, a list of DataBean trace
 * steps, and order-side shipping details such as tracking number and carrier.
 */
package com.alrizo.nortenix.component_my.entity;

import java.util.List;

public class LogisticsInfo {
    public String ischeck;
    public String com;
    public String condition;
    public String state;
    public List<DataBean> data;
    public String nu;
    public String status;
    public String message;
    public static class DataBean {
        /**
         * Starts at -1 so an entry whose status is never assigned can be told apart from status 0.
         */
        public int status = -1;
        public String context;
        public String time;
        public String showTime;
        public String showDate;
        public String ftime;
    }
    public String paymentDate;
    public String deliveryName;
    public String deliveryCorpName;
    public String shippingDate;
    public String createDate;
    public String trackingName;

    public String trackingNo;
}
