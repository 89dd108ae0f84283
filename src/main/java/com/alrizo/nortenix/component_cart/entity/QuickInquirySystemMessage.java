/*
 * Carries a single time string, set through the only constructor.
 */
package com.alrizo.nortenix.component_cart.entity;

public class QuickInquirySystemMessage {
    public String time;

    public QuickInquirySystemMessage(String time) {
        this.time = time;
    }
}
