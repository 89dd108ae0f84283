/*
 * Plain data holder with a single public image string field.
 */
package com.alrizo.nortenix.component_member.entity;

public class CouponCenter {

    public String image;
}
