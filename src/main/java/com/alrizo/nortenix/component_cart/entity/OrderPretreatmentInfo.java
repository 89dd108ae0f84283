/*
 * Holds the pretreated order: amounts, address, coupon groups, goods lines, prescription data and
 * the medication user. GoodsInfosBean lines nest this file's own GoodsBean and FreeGift lists, and
 * ExchangeBean offers further GoodsBean entries. All fields are public and set from outside;
 * getProcessType is the only method that computes anything.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.nortenix.framelibrary.entity.RecipelDrug;

import java.util.List;

/**
 * 注释：订单预处理
 *
 */

public class OrderPretreatmentInfo {

    public boolean isRecipel;
    public double freightAmount;
    public double couponAmount;
    public String addressId;
    public ExchangeBean exchange;
    public int quantity;
    public double decoctionFee;
    public double allowanceAmount;
    public String name;
    /**
     * Reuses the Parcelable medication user type from DrugUserInfo.
     */
    public DrugUserInfo memberHealthyResult;
    public String areaId;
    public boolean submit;
    public String mobile;
    public int type;
    public boolean goodsIsDecoction;
    public double totalAmount;
    public double goodsAmount;
    public int weight;
    public double allCouponAmount;
    public double postageAmount;
    public String address;
    public String areaName;
    public Recipel recipel;
    /**
     * The three coupon lists share one CouponsBean type, and each coupon has its own checked flag.
     */
    public List<CouponsBean> postageCoupons;
    public List<CouponsBean> allowanceCoupons;
    public List<CouponsBean> commonCoupons;
    public List<GoodsInfosBean> goodsInfos;
    public List<RecipelInquiryResult> recipelInquiryResults;
    public List<String> cartItemIds;
    public List<RecipelDrug> recipelDrugs;

    public static class ExchangeBean {
        public String id;
        public String name;
        public int limitOrderGoodsCount;
        public List<GoodsBean> goodsInfos;
    }

    public static class CouponsBean {
        public String subscriberCouponId;
        public String name;
        public String couponId;
        public double amount;
        public boolean checked;
        public boolean builtin;
    }

    public static class GoodsInfosBean {
        public String categoryId;
        public int type;
        public String cartItemId;
        public String goodsId;
        public String image;
        public String name;
        public String sn;
        public String intro;
        public int quantity;
        public boolean regionLimitedSale;
        public double price;
        public int processType;
        public String combinationId;
        /**
         * Maps processType to a label: 1 returns 代煎, 2 returns 打粉, 3 returns 制丸 and 4 returns 切片.
         * Any other value, including 0, returns an empty string. The method returns the label, so
         * code that needs the raw number reads the processType field directly.
         */
        public String getProcessType(){
            String result = "";
            switch (processType){
                case 1:
                    result = "代煎";
                    break;
                case 2:
                    result = "打粉";
                    break;
                case 3:
                    result = "制丸";
                    break;
                case 4:
                    result = "切片";
                    break;
            }
            return result;
        }

        public List<FreeGift> fullreturns;

        public List<GoodsBean> goodses;
    }

    /**
     * A separate type from CartInfo.GoodsBean: stock is a double here, and this type adds id,
     * manufacturer, originalPrice, status and isCheck. It does not override equals, so comparisons
     * use object identity.
     */
    public static class GoodsBean {

        public String id;
        public String name;
        public String sn;
        public String manufacturer;
        public double price;
        public double stock;
        public double originalPrice;
        public String goodsId;
        public String spid;
        public String image;
        public boolean status;
        public int quantity;
        public boolean isCheck;
        public boolean chineseMedicine;
        public float chineseMedicinePack;
        public boolean pack;
    }
}
