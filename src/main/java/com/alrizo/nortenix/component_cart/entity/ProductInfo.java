/*
 * Holds the data for a product detail page: prices, stock, seckill state, images, parameter
 * groups, related goods, combinations, coupons and promotions. Each is a public field, and the
 * nested bean classes hold the structured parts. Nothing here computes values. Prices in this
 * class are floats, while the combination results mix double and float fields, so sums across them
 * mix precisions.
 */
package com.alrizo.nortenix.component_cart.entity;

import java.util.List;

/**
 * 注释：商品详情
 *
 */
public class ProductInfo {

    /**
     * marketPrice and price are floats, unlike the double prices in the cart and order types.
     */
    public float marketPrice;
    public float price;
    public String id;
    public String categoryId;
    public boolean favorite;
    public int memberCartCount;
    public int memberIntegrate;
    public int sales;
    public int integrate;
    /**
     * Seckill data; no instance is created here, so it stays null until something assigns it.
     */
    public SeckillBean seckill;
    public boolean status;
    public int stock;
    public int tag;
    public String content;
    public String fullname;
    public String image;
    public String manufacturer;
    public String sn;
    public List<ParameterValuesBean> parameterValues;
    public List<GoodsImagesBean> goodsImages;
    public List<RelationResultsBean> relationResults;

    //商品详情-Action-组合
    public List<GoodsDetailCombinationResultsBean> goodsDetailCombinationResults;
    //商品详情-Action-优惠券
    public List<ReceiveTypeCouponResultsBean> receiveTypeCouponResults;
    //商品详情-Action-内置促销
    public List<PromotionsBean> promotions;
    //商品详情-Action-优惠券
    public List<DiscountsBean> discounts;
    //商品详情-Action-是否免邮 true 免邮 false 不免邮
    public boolean isFreeShipping;
    //商品详情-Action-邮费依据
    public String postageContent;
    public String specification;
    //商品详情-Action-适应症
    public String cure;
    //煎制费用、是否需要煎制
    public float decoctionFee;
    /**
     * A boolean flag, while decoctionFee above is a float; OrderPretreatmentInfo has its own
     * double decoctionFee and a goodsIsDecoction flag.
     */
    public boolean isDecoction;
    //关键词
    public String keyword;

    //处方药标识
    public boolean rx;

    public String video;


    /**
     * All amounts here are floats and the dates are Strings, unlike PromotionsBean, which stores
     * createDate as a long and its dates as Object.
     */
    public static class ReceiveTypeCouponResultsBean {
        public String couponName;
        public int couponQuantity;
        public int couponTypeCode;
        public String couponReceiveType;
        public String couponId;
        public String discountContent;
        public String discountContentIds;
        public int discountType;
        public String endDate;
        public boolean memberPossess;
        public String startDate;
        public int effective;
        public int fullReduceType;
        public float fullReduceCondition;
        public String couponIntro;
        public float discountPercent;
        public boolean fullReduceLoop;
        public String couponTypeName;
        public String fullReduceContent;
        public String fullReduceContentIds;
        public String fullReduceScope;
        public String discountScope;
        public float fullReduceReduceAmount;
        public int couponIntegral;
        public float postageAmount;
        public boolean postagePinkage;
        public float randomMinAmount;
        public float randomMaxAmount;
    }

    /**
     * One combination offer: price and originalPrice are doubles while sparePrice is a float, and
     * its items carry float prices with int quantities.
     */
    public static class GoodsDetailCombinationResultsBean {
        public String id;
        public String name;
        public double price;
        public String image;
        public String remark;
        public double originalPrice;
        public float sparePrice;
        public List<GoodsDetailCombinationItemResultsBean> goodsDetailCombinationItemResults;

        public static class GoodsDetailCombinationItemResultsBean {

            public String id;
            public String image;
            public float price;
            public String fullname;
            public int quantity;
        }
    }

    public static class PromotionsBean {

        public String id;
        public long createDate;
        public String name;
        public String title;
        public String intro;
        public String type;
        public String strategy;
        public String source;
        public String receiveType;
        public String effectiveType;
        public int effective;
        /**
         * Typed Object, so code that reads startDate or endDate must check the runtime type first.
         */
        public Object startDate;
        public Object endDate;
        public int integral;
        public int quantity;
        public int publishCount;
        public int receiveCount;
        public boolean status;

    }

    /**
     * A discount offer for the product page; isGet is the only field with an initialiser and
     * starts false on every new instance.
     */
    public static class DiscountsBean{
        public String couponId;
        public int couponTypeCode;
        public int couponStrategyType;
        public String couponName;
        public String couponTypeName;
        public int couponEffectiveType;
        public int effective;
        public String startDate;
        public String endDate;
        public String couponStrategyName;
        public float discountPercent;
        public String couponStrategyContent;
        public String couponStrategyIds;
        public float fullReduceCondition;
        public float fullReduceReduceAmount;
        public float randomMaxAmount;
        public float randomMinAmount;
        public boolean postagePinkage;
        public float postageAmount;
        public String couponIntro;


        public boolean isGet = false;
    }


    /**
     * A related product; goodsMemberRankTreatmentResults can list a quantity and price per member
     * rank for it.
     */
    public static class RelationResultsBean {

        public String id;
        public String fullname;
        public String image;
        public float price;
        public String sn;
        public String specification;
        public int stock;
        public boolean status;
        public boolean seckill;
        public List<GoodsMemberRankTreatmentResultsBean> goodsMemberRankTreatmentResults;

        public static class GoodsMemberRankTreatmentResultsBean {

            public String id;
            public String memberRankId;
            public int quantity;
            public float price;
            public boolean isFreeShipping;
            public String name;
            public boolean isSelected;
            public String goodsId;
        }
    }

    /**
     * The countdown values are split across int fields, while millisecond is a long and can hold
     * values beyond the int range.
     */
    public static class SeckillBean {
        public int type;
        public boolean seckill;
        public float seckillPrice;
        public int seckillCount;
        public int seckillEndTime;
        public int seckillEndMinute;
        public int seckillEndSecond;
        public long millisecond;
    }

    /**
     * A named group of name/value pairs; CombinationDetail.CombinationItem also uses this type.
     */
    public static class ParameterValuesBean {
        public String group;
        public List<EntriesBean> entries;

        public static class EntriesBean {
            public String name;
            public String value;
        }
    }

    /**
     * Image fields at several sizes; sort is a long here but a boxed Integer in
     * CombinationDetail.GoodsImagesItem.
     */
    public static class GoodsImagesBean {
        public long sort;
        public String large;
        public String thumbnail;
        public String source;
        public String mini;
        public String id;
        public String small;
        public String medium;
        public String goodsId;
    }
}
