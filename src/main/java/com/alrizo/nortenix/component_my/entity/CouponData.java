/*
 * Groups a member's coupons into three separate lists, each entry a Coupon that pairs the member's
 * own holding (dates, used flag, order and amount) with the coupon definition in CouponInfo. Which
 * list a coupon sits in is set by whoever fills the lists; nothing here computes it.
 */
package com.alrizo.nortenix.component_my.entity;

import java.util.List;

public class CouponData {
    public List<Coupon> useCoupon;
    public List<Coupon> noUseCoupon;
    public List<Coupon> upOfDateCoupon;

    public static class Coupon {
        public String memberId;
        public String createDate;
        public boolean used;
        public String orderId;
        public String couponId;
        public double amount;
        public String expireDate;
        public String effectiveDate;
        public String id;
        /**
         * The coupon definition itself, apart from this member's copy; couponId appears on both
         * levels.
         */
        public CouponInfo coupon;


        /**
         * Discount rules come in mixed types: randomMinAmount and randomMaxAmount are doubles and
         * discountPercent a float, while postageAmount and fullReduceReduceAmount are Strings that
         * need parsing before any arithmetic.
         */
        public static class CouponInfo {
            public String couponId;
            public String couponIntro;
            public String couponName;
            public int couponIntegral;
            public int couponTypeCode;
            public int couponReceiveCode;
            public String couponReceiveName;
            public int discountType;
            public String couponTypeName;
            public String startDate;
            public String endDate;
            public double randomMaxAmount;
            public String discountContentIds;
            public String discountScope;
            public float discountPercent;
            public String discountContent;
            public double randomMinAmount;
            public int effective;
            public String fullReduceCondition;
            public String fullReduceContent;
            public int fullReduceType;
            public String fullReduceContentIds;
            public String postageAmount;
            public boolean postagePinkage;
            public String fullReduceScope;
            public String fullReduceReduceAmount;
            public boolean fullReduceLoop;
        }
    }
}
