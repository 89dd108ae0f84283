/*
 * Holds a color and an image string that are exposed only through getters; nothing in the class
 * assigns them.
 */
package com.alrizo.nortenix.component_member.entity;

public class CouponCenterFixture {

    private String color;
    private String image;

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }
}
