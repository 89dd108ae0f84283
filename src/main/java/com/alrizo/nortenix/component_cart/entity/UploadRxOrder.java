/*
 * Request body for uploading a prescription order: member ids, the goods lines and the checkup
 * report URLs.
 */
package com.alrizo.nortenix.component_cart.entity;

import java.util.List;

/**
 * 上传处方订单
 */
public class UploadRxOrder {

    /**
     * 会员id
     */
    public String memberId;
    public String memberHealthyId;
    public List<RecipelGoods> recipelGoods;

    /**
     * 体检报告地址
     */
    public String checkUrls;

    public static class RecipelGoods {

        public String diseases;
        public String goodsId;
        /**
         * quantity is kept as a string here, unlike the int quantity of the parcelled goods items.
         */
        public String quantity;
    }
}
