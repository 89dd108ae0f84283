package com.alrizo.nortenix.component_member.entity;

import java.util.List;

/**
 *  优惠券信息
 */

public class CouponInfo {

    /**
     * Starts false on every new instance; nothing in this class changes it.
     */
    public boolean isGet = false;

    /**
     * Amounts are doubles and discountPercent is a float, so values shown from them can carry
     * binary rounding.
     */
    public String couponId;
    //优惠券Id
    public String couponName;
    //优惠券名称
    public String couponIntro;
    //优惠券介绍
    public String startDate;
    //开始时间
    public String endDate;
    //结束时间
    public int couponTypeCode;
    //优惠券类型
    public String couponTypeName;
    //优惠券类型名称
    public int couponEffectiveType;
    //优惠券有效类型
    public String discountScope;
    //折扣范围
    public int discountType;
    //折扣类型
    public float discountPercent;
    //折扣百分比
    public String discountContentIds;
    //折扣内容Ids
    public String discountContent;
    //折扣内容
    public String fullReduceScope;
    //满减范围
    public int fullReduceType;
    //满减类型
    public double fullReduceReduceAmount;
    //满减减现金金额
    public double fullReduceCondition;
    //满减条件
    public String fullReduceContentIds;
    //满减内容Ids
    public String fullReduceContent;
    //满减内容
    public int couponQuantity;
    //优惠券数量
    public String couponReceiveType;
    //优惠券领取类型
    public double postageAmount;
    //快递金额
    public boolean postagePinkage;
    //是否包邮
    public int couponIntegral;
    //积分
    public boolean fullReduceLoop;
    //是否循环领取
    public int effective;
    //有效期天数
    public double randomMaxAmount;
    //随机金额最大值
    public double randomMinAmount;
    //随机金额最小值
    public int memberRemainReceiveNum;
    //会员剩余领取张数
    public int memberNum;
    //会员限领
    public boolean memberPossess;
    //是否会员优惠券
    public List<Goods> goodsResultList;
    //商品列表

    public static class Goods {

        /**
         * These are the entries of goodsResultList; each one holds its own price.
         */
        public String goodsName;
        public String goodsId;
        public String image;
        public double price;
    }
}
