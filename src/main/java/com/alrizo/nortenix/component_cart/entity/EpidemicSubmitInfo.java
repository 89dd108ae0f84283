/*
 * Collects the answers of an epidemic survey for one order as public fields; toString renders all
 * of them.
 */
package com.alrizo.nortenix.component_cart.entity;

/**
 * 注释：疫情信息调查
 *
 */
public class EpidemicSubmitInfo {

    public String address;

    public String orderId;

    public String mobile;

    public String symptom;

    public String areaId;

    public String areaName;

    public String idcard;

    /**
     * Boxed Boolean, so the answer can be null when not given; toString then prints
     * isSojourn=null.
     */
    public Boolean isSojourn;

    public String name;

    public float temperature;

    public String memberId;

    /**
     * Lists the fields in declaration order; Strings are wrapped in single quotes, while the
     * Boolean and the float are printed bare.
     */
    @Override
    public String toString() {
        return "EpidemicSubmitInfo{" +
                "address='" + address + '\'' +
                ", orderId='" + orderId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", symptom='" + symptom + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", idcard='" + idcard + '\'' +
                ", isSojourn=" + isSojourn +
                ", name='" + name + '\'' +
                ", temperature=" + temperature +
                ", memberId='" + memberId + '\'' +
                '}';
    }
}
