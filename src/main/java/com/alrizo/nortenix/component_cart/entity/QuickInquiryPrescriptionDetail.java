/*
 * Holds the detail of an online-consultation prescription or order: the doctor, hospital, patient,
 * diagnosis, drug lines, prescription content, review fields and an execution status code. Three
 * helpers derive display values from these fields: a combined patient line, a drug count that
 * tolerates a missing list, and a rejection check against the status constants. The patient fields
 * are transient, so serialization that honours the modifier neither writes nor fills them, and
 * they stay null unless set directly.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互联网问诊 处方单和订单 详情实体类
 */
public class QuickInquiryPrescriptionDetail {
    /**
     * 状态:取消
     */
    public static final int STATUS_CANCELLED = 1;
    /**
     * 状态:成功
     */
    public static final int STATUS_SUCCESS = 2;
    /**
     * 状态:驳回
     */
    public static final int STATUS_REJECTED = 3;
    /**
     * 状态:审方已驳回
     */
    public static final int STATUS_AUDIT_REJECTED = 9;
    /**
     * 状态:调剂已驳回
     */
    public static final int STATUS_DISPENSING_REJECTED = 13;
    /**
     * 状态:配送驳回
     */
    public static final int STATUS_DELIVERY_REJECTED = 17;

    public Integer doctorId;
    public String doctorName;
    public String doctorAvatar;

    /**
     * 开方医院
     */
    public String hospitalName;

    public String signUrlPdf;

    /**
     * 处方单或订单编号
     */
    public String prescriptionSn;
    /**
     * 处方时间
     */
    public String prescriptionTime;

    /**
     * 医院科室
     */
    public String department;

    // 患者信息,不参与序列化
    public transient String patientName;
    public transient String patientGender;
    public transient Integer patientAge;

    /**
     * 诊断
     */
    public List<Diagnosis> diagnosis;

    public String disease;

    /**
     * 执行状态编码,取值见 STATUS_ 常量
     */
    public Integer prescriptionStatusCode;

    /**
     * 执行状态信息
     */
    public String prescriptionStatusDescription;

    /**
     * 处方是否结束
     */
    public boolean prescriptionFinished;

    /**
     * 处方是否订购
     */
    public boolean isOrdered;

    public boolean isOrder;

    public boolean isPrescription;

    /**
     * 商品id
     */
    public String goodsId;

    public String moreInfo;

    /**
     * 处方药品信息
     */
    public List<DrugInfo> drugInfos;

    /**
     * 处方内容
     */
    public List<PrescriptionContent> prescriptionContent;

    public String pharmacistName;
    public String deploymentPharmacistName;
    /**
     * The element type is Object, so whatever a parser puts in this list is kept untyped.
     */
    public List<Object> messages;

    public String urlImg;

    /**
     * 用药说明
     */
    public String takingUsage;

    /**
     * 服用数量
     */
    public Integer takingNum;

    /**
     * 服用需注意事项
     */
    public String takingRequire;

    /**
     * 门店id
     */
    public String storeIdThird;

    public String primaryReviewTime;

    /**
     * 门店名称
     */
    public String storeName;

    public String dispensingReviewTime;

    /**
     * 第三方单号
     */
    public String thirdPartySn;

    /**
     * 驳回原因
     */
    public String reasons;

    public String dispensingPharmacistName;

    public String dispensingPharmacistAuditTime;

    public String rpMsg;

    /**
     * Builds at most two parts: the name, and "gender age岁". The parts are joined by "  |  ". For
     * example, name "Li", gender "男" and age 30 give "Li  |  男 30岁". Age 30 alone gives "30岁".
     * With no data the list is empty and the result is "".
     */
    public String getPatientText() {
        List<String> textParts = new ArrayList<>();

        if (!TextUtils.isEmpty(patientName)) {
            textParts.add(patientName);
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(patientGender)) {
            sb.append(patientGender);
        }

        if (patientAge != null) {
            // The space is added only after a gender, so an age shown alone has no leading blank.
            if (sb.length() > 0) {
                sb.append(' ');
            }

            sb.append(patientAge).append("岁");
        }

        // An empty builder adds no part, so the join never produces a dangling separator.
        if (sb.length() > 0) {
            textParts.add(sb.toString());
        }

        // 把所有存在的部分用 "  |  " 拼接起来
        return TextUtils.join("  |  ", textParts);
    }

    /**
     * A null drug list counts as zero drugs rather than failing.
     */
    public int getDrugCount() {
        return drugInfos == null ? 0 : drugInfos.size();
    }

    /**
     * 是否被驳回
     */
    public boolean isRejected() {
        // Codes 3, 9, 13 and 17 all count as rejected; a missing code counts as not rejected.
        if (prescriptionStatusCode == null) {
            return false;
        }
        // Unboxing is safe here because null was handled above. Codes 1, 2 and any other value
        // return false.
        int code = prescriptionStatusCode;
        return code == STATUS_REJECTED || code == STATUS_AUDIT_REJECTED
                || code == STATUS_DISPENSING_REJECTED || code == STATUS_DELIVERY_REJECTED;
    }

    /**
     * Holds a single disease name. The one-argument constructor fills icdName, and the no-argument
     * one leaves it null.
     */
    public static class Diagnosis {
        /**
         * 疾病名称
         */
        public String icdName;

        public Diagnosis() {
        }

        public Diagnosis(String icdName) {
            this.icdName = icdName;
        }
    }

    /**
     * Frequencies and sale amounts are kept as strings, as received. No numeric parsing or unit
     * conversion happens in this class.
     */
    public static class DrugInfo {
        /**
         * 用法
         */
        public String usageName;
        /**
         * 药品商品名
         */
        public String drugName;
        /**
         * 频次次数
         */
        public String freqTimes;
        /**
         * 频次单位
         */
        public String freqUnit;
        /**
         * 销售数量
         */
        public String saleAmount;
        /**
         * 销售数量单位
         */
        public String saleUnit;
        /**
         * 规格
         */
        public String drugSpecification;
    }

    /**
     * Holds one key/value line of the prescription content list. The no-argument constructor
     * leaves both fields null.
     */
    public static class PrescriptionContent {
        public String key;
        public String value;

        public PrescriptionContent() {
        }

        public PrescriptionContent(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
