/*
 * Holds a shopping cart: an id, a count and a list of ItemsBean lines, where each line can carry
 * its own GoodsBean list and FreeGift list. Every field is public and mutable, and there are no
 * setters. ItemsBean.equals compares a line field by field and hands its goodses list to
 * List.equals. List.equals then calls GoodsBean.equals on each element, so two lines match only
 * when their nested goods match in the same order.
 */
package com.alrizo.nortenix.component_cart.entity;

import java.util.List;

/**
 * 注释：购物车
 *
 */

public class CartInfo {

    public String id;
    public int count;
    /**
     * Cart lines; nothing here creates the list, so it stays null until something assigns it.
     */
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String name;
        public String sn;
        public double price;
        public int tag;
        public boolean status;
        public String goodsId;
        public String spid;
        public String image;
        public String specification;
        public int quantity;
        public int stock;
        public String categoryId;
        public int type;
        public int integrate;
        public String combinationId;
        public String seckillId;
        public boolean prescribe;
        /**
         * Goods nested under this line; equals compares them element by element, in order.
         */
        public List<GoodsBean> goodses;
        public String cartItemId;
        public float commission;
        public boolean chineseMedicine;
        public boolean pack;
        public float chineseMedicinePack;
        public double goodsPrice;
        /**
         * Selection flag that starts false; equals compares it, so a checked copy of a line never
         * equals the unchecked original.
         */
        public boolean isChecked = false;
        public int weight;
        public String intro;


        /**
         * Free gifts attached to the line; equals does not compare this list, so two lines that
         * differ only in their gifts count as equal.
         */
        public List<FreeGift> fullReturnResults;



        /**
         * Returns true only when the other object is exactly an ItemsBean (a subclass never
         * matches) and every compared field agrees. Float fields use !=, so a NaN never matches
         * and 0.0f equals -0.0f. Double fields go through Double.compare, where NaN matches NaN
         * and 0.0 differs from -0.0.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ItemsBean.class != obj.getClass()) {
                return false;
            }

            ItemsBean item = (ItemsBean) obj;
            if (chineseMedicine != item.chineseMedicine) {
                return false;
            }
            if (chineseMedicinePack != item.chineseMedicinePack) {
                return false;
            }
            if (commission != item.commission) {
                return false;
            }
            if (Double.compare(item.goodsPrice, goodsPrice) != 0) {
                return false;
            }
            if (integrate != item.integrate) {
                return false;
            }
            if (pack != item.pack) {
                return false;
            }
            if (prescribe != item.prescribe) {
                return false;
            }
            if (Double.compare(item.price, price) != 0) {
                return false;
            }
            if (quantity != item.quantity) {
                return false;
            }
            if (status != item.status) {
                return false;
            }
            if (stock != item.stock) {
                return false;
            }
            if (tag != item.tag) {
                return false;
            }
            if (type != item.type) {
                return false;
            }
            if (weight != item.weight) {
                return false;
            }
            if (isChecked != item.isChecked) {
                return false;
            }
            // Each String check treats two nulls as equal and a null against a non-null as
            // different; two non-null values are compared with String.equals.
            if (cartItemId != null ? !cartItemId.equals(item.cartItemId) : item.cartItemId != null) {
                return false;
            }
            if (categoryId != null ? !categoryId.equals(item.categoryId) : item.categoryId != null) {
                return false;
            }
            if (combinationId != null ? !combinationId.equals(item.combinationId) : item.combinationId != null) {
                return false;
            }
            if (goodsId != null ? !goodsId.equals(item.goodsId) : item.goodsId != null) {
                return false;
            }
            if (image != null ? !image.equals(item.image) : item.image != null) {
                return false;
            }
            if (intro != null ? !intro.equals(item.intro) : item.intro != null) {
                return false;
            }
            if (name != null ? !name.equals(item.name) : item.name != null) {
                return false;
            }
            if (seckillId != null ? !seckillId.equals(item.seckillId) : item.seckillId != null) {
                return false;
            }
            if (sn != null ? !sn.equals(item.sn) : item.sn != null) {
                return false;
            }
            if (specification != null ? !specification.equals(item.specification) : item.specification != null) {
                return false;
            }
            if (spid != null ? !spid.equals(item.spid) : item.spid != null) {
                return false;
            }
            // A null goodses list equals only another null list; otherwise List.equals checks the
            // size and then each element with GoodsBean.equals.
            return goodses != null ? goodses.equals(item.goodses) : item.goodses == null;
        }
    }

    /**
     * One goods entry nested under a cart line; its equals compares each of its ten fields.
     */
    public static class GoodsBean {
        public String name;
        public String sn;
        public String goodsId;
        public String spid;
        public double price;
        public int quantity;
        public boolean chineseMedicine;
        public boolean pack;
        public float chineseMedicinePack;
        public String image;

        /**
         * Follows the same rules as ItemsBean.equals: the class must match exactly, the float
         * field uses !=, price uses Double.compare and Strings are compared null-safely.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || GoodsBean.class != obj.getClass()) {
                return false;
            }

            GoodsBean bean = (GoodsBean) obj;
            if (chineseMedicine != bean.chineseMedicine) {
                return false;
            }
            if (chineseMedicinePack != bean.chineseMedicinePack) {
                return false;
            }
            if (pack != bean.pack) {
                return false;
            }
            if (Double.compare(bean.price, price) != 0) {
                return false;
            }
            if (quantity != bean.quantity) {
                return false;
            }
            if (goodsId != null ? !goodsId.equals(bean.goodsId) : bean.goodsId != null) {
                return false;
            }
            if (image != null ? !image.equals(bean.image) : bean.image != null) {
                return false;
            }
            if (name != null ? !name.equals(bean.name) : bean.name != null) {
                return false;
            }
            if (sn != null ? !sn.equals(bean.sn) : bean.sn != null) {
                return false;
            }
            return spid != null ? spid.equals(bean.spid) : bean.spid == null;
        }
    }
}
