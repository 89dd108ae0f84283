/*
 * Holds one order's full detail: totals and discounts, payment and delivery data, buyer contact,
 * prescription data in several forms, and the purchased lines in items. Each ItemsBean is one
 * order line and may carry GoodsesBean children; GoodsesBean.transformToItemsBean turns a child
 * into a standalone line that keeps the parent's id and after-sales state. ItemsBean, GoodsesBean,
 * Recipel and TcmRecipel implement Serializable as well.
 */
package com.alrizo.nortenix.component_my.entity;

import com.nortenix.framelibrary.entity.PrescriptionDetail;
import com.nortenix.framelibrary.entity.RecipelDrug;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInfo implements Serializable {

    public OrderInfo() {
    }

    public String id;

    /**
     * 购买商品总数
     */
    public int quantity;

    /**
     * 订单编号
     */
    public String sn;

    /**
     * 收件人
     */
    public String consignee;

    /**
     * 省数据中心地区名称
     */
    public String areaName;

    /**
     * 购买用户id
     */
    public String memberId;

    /**
     * 全场满减金额
     */
    public double minusAmount;

    /**
     * 物流公司Code
     */
    public String deliveryCorpCode;

    /**
     * 支付方式
     */
    public String paymentMethod;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 运费
     */
    public double freightAmount;

    /**
     * 创建日期
     */
    public String createDate;

    /**
     * 过期时间
     */
    public String expireDate;

    /**
     * 完整地址
     */
    public String address;

    /**
     * 订单状态
     */
    public int status;

    /**
     * Kept apart from shippingDate below; nothing in this class relates the two.
     */
    public String shippedDate;

    /**
     * 物流公司名
     */
    public String deliveryCorpName;

    /**
     * 是否评论
     */
    public int flag;

    /**
     * 订单总金额
     */
    public double amount;

    /**
     * 配送方式
     */
    public int deliveryType;

    /**
     * Int code; the two String fields that follow hold schedule text, and nothing here keeps them
     * in step with it.
     */
    public int recipelSchedule;

    /**
     * 处方进度描述
     */
    public String recipelScheduleDesc;

    /**
     * 处方进度标签
     */
    public String recipelScheduleLabel;


    /**
     * 商品总金额
     */
    public double goodsAmount;

    /**
     * 优惠总金额
     */
    public double dicountAmount;

    /**
     * 订单支付SN
     */
    public String paymentSn;

    /**
     * 支付金额
     */
    public double paidAmount;

    /**
     * 支付方式名称
     */
    public String paymentMethodName;

    /**
     * 配送分支机构Id
     */
    public String deliveryBranchId;

    /**
     * 配送分支机构名称
     */
    public String deliveryBranchName;

    /**
     * 配送时间
     */
    public String shippingDate;

    /**
     * 优惠券金额
     */
    public double couponAmount;

    /**
     * A second coupon total beside couponAmount; neither is derived from the other in this class.
     */
    public double allCouponAmount;

    /**
     * 满赠金额
     */
    public double fullcatAmount;

    /**
     * 购买用户Name
     */
    public String buyerName;

    /**
     * 赠送优惠券
     */
    public String rewardCoupons;

    /**
     * 使用积分
     */
    public int exchangePoint;

    /**
     * 赔偿金额
     */
    public double offsetAmount;

    /**
     * 赠送积分
     */
    public int rewardPoint;

    /**
     * 运单号
     */
    public String trackingNo;

    /**
     * 购买者备注
     */
    public String buyerRemark;

    /**
     * 收货提货码
     */
    public String pickupCode;

    /**
     * Prescription data appears in several fields: recipel, recipeImage, recipelDrugs,
     * orderPrescriptionResult and tcmRecipel, none derived from another here.
     */
    public Recipel recipel;
    /**
     * 电子处方图
     */
    public String recipeImage;

    public List<RecipelDrug> recipelDrugs;

    /**
     * 是否需要绑定电子处方
     */
    public Boolean orderRecipel;
    /**
     * 该订单中用药人的入组信息
     */
    public String estimateMemberId;
    /**
     * String kept beside estimateMemberId; nothing here parses it.
     */
    public String estimateMemberInfo;
    /**
     * 评论时间
     */
    public String commentDate;

    /**
     * 商品明细
     */
    public List<ItemsBean> items;

    /**
     * Separate from sn and paymentSn; no code here links the three.
     */
    public String tradeNo;

    public int type;

    public String updateDate;

    public String buyerMobile;
    /**
     * 备注
     */
    public String sellerRemark;
    /**
     * 成员方提积分提成
     */
    public double commissionAmount;

    public String merchandiser;

    public String paymentDate;

    public PrescriptionDetail orderPrescriptionResult;

    /**
     * Primitive flags read false when unset, unlike the boxed orderRecipel, which reads null.
     */
    public boolean isNeedEpidemic;

    public boolean isDecoction;

    public boolean isClassicFormula;

    /**
     * 中药处方
     */
    public TcmRecipel tcmRecipel;

    /**
     * One order line; AfterSalesItem.orderItemResult uses this type too, and OrderItemHelper reads
     * type to tag names and expand combined goods.
     */
    public static class ItemsBean implements Serializable {
        /**
         * 订单商品项ID
         */
        public String id;

        /**
         * 商品单价
         */
        public double price;

        /**
         * 商品名字
         */
        public String name;

        /**
         * 商品数量
         */
        public int quantity;

        /**
         * 商品类型
         */
        public int type;

        /**
         * 商品ID
         */
        public String goodsId;

        /**
         * 商品图片
         */
        public String image;

        /**
         * Copied unchanged into every line built by transformToItemsBean.
         */
        public String combinationId;

        /**
         * 商品售后状态
         */
        public int afterSalesServiceStatus;

        /**
         * 组合商品明细
         */
        public List<GoodsesBean> goodses;

        // 自定义的属性，标识该商品是否可以申请售后
        public boolean canApplyAfterSales;

        /**
         * One component of a combined line; its sn, specification, spid and manufacturer are
         * dropped by transformToItemsBean.
         */
        public static class GoodsesBean implements Serializable {
            /**
             * 商品单价
             */
            public double price;

            /**
             * 商品名称
             */
            public String name;

            /**
             * 商品图片
             */
            public String image;

            /**
             * 商品类型
             */
            public int type;

            /**
             * 商品数量
             */
            public int quantity;

            /**
             * 商品编号
             */
            public String sn;

            /**
             * 商品Id
             */
            public String goodsId;
            /**
             * 商品规格Id
             */
            public String specificationId;

            /**
             * 店铺商品详情Id
             */
            public String spid;

            /**
             * 商品规格
             */
            public String specification;

            /**
             * 生产厂家
             */
            public String manufacturer;
            /**
             * The component's own orderItemId; transformToItemsBean ignores it and takes id from
             * the parent.
             */
            public String orderItemId;
            public float chineseMedicinePack;

            /**
             * Builds a flat line: goodsId, image, name, price, quantity and type come from this
             * component, while id, combinationId, afterSalesServiceStatus and canApplyAfterSales
             * come from parentItemsBean, so all lines made from one parent share its id. For
             * example, parent A with children g1 and g2 yields two lines, both with id A and
             * goodsId g1 and g2. goodses is set to null so the result is never expanded again;
             * parentItemsBean must not be null.
             */
            public ItemsBean transformToItemsBean(ItemsBean parentItemsBean) {
                ItemsBean temp = new ItemsBean();
                temp.afterSalesServiceStatus = parentItemsBean.afterSalesServiceStatus;
                temp.canApplyAfterSales = parentItemsBean.canApplyAfterSales;
                temp.combinationId = parentItemsBean.combinationId;
                temp.goodsId = this.goodsId;
                temp.id = parentItemsBean.id;
                temp.image = this.image;
                temp.name = this.name;
                temp.price = this.price;
                temp.quantity = this.quantity;
                temp.type = this.type;
                temp.goodses = null;

                return temp;
            }
        }
    }

    /**
     * Prescription record tied to an order through orderId, holding image, doctor, diagnosis and
     * audit result.
     */
    public static class Recipel implements Serializable {
        /**
         * 处方图片
         */
        public String rpUrl;

        /**
         * 消息提示
         */
        public String rpMsg;

        /**
         * 医生姓名
         */
        public String doctorName;

        /**
         * 疾病诊断
         */
        public String diagnose;

        /**
         * 失败原因
         */
        public String auditReason;

        /**
         * 科室名称
         */
        public String departName;

        public String memberId;

        /**
         * 更新日期
         */
        public String updateDate;
        /**
         * 订单ID
         */
        public String orderId;
        /**
         * 处方ID
         */
        public String rpId;
        /**
         * 是否自动确认 [Y,N]
         */
        public String isAutoConfirm;
        /**
         * 创建日期
         */
        public String createDate;
        /**
         * operatorUsername
         */
        public String operatorUsername;

        /**
         * 昵称	operatorNickname
         */
        public String operatorNickname;
    }
}
