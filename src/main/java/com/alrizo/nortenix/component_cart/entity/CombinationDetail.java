/*
 * Holds a prescription combination and its items as public fields. The number and flag fields are
 * boxed, so each can be null when absent instead of zero or false.
 */
package com.alrizo.nortenix.component_cart.entity;

import java.util.List;

/**
 * 注释：药方（排药方）详情
 *
 */
public class CombinationDetail {

    public String id;
    public String createDate;
    public String name;
    public Double price;
    public Double originalPrice;
    public Double sparePrice;
    public Integer commission;
    public Integer integrate;
    public String image;
    public Boolean status;
    public Boolean limit;
    public Integer limitCount;
    public Integer limitCycle;
    public String remark;
    public List<CombinationItem> items;

    public static class CombinationItem {
        public String id;
        public String goodsId;
        public String sn;
        public String fullname;
        public String unit;
        public Integer quantity;
        public Double price;
        public String content;
        public String specification;
        public String image;
        public String manufacturer;
        public List<GoodsImagesItem> goodsImages;
        /**
         * Reuses ProductInfo's parameter group type, so each entry is a group name with its
         * name/value entries.
         */
        public List<ProductInfo.ParameterValuesBean> goodsParameterValues;

        public boolean isChoose = false;//是否被选中
    }

    public static class GoodsImagesItem {
        public String id;
        public String goodsId;
        public String source;
        public String thumbnail;
        public String mini;
        public String small;
        public String medium;
        public String large;
        /**
         * This sort is a boxed Integer, while ProductInfo.GoodsImagesBean holds the same image
         * size fields with a long sort.
         */
        public Integer sort;
    }
}
