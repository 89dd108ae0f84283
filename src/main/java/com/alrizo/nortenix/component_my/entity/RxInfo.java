/*
 * Holds a prescription record: doctor and diagnosis, patient details, the prescribed RxGoods list,
 * image and message, and health screening answers kept as Strings.
 */
package com.alrizo.nortenix.component_my.entity;

import java.util.List;

public class RxInfo {
        public String id;
        public String createDate;
        public String updateDate;
        public String memberId;
        public String doctorName;
        public String diagnose;
        public String departName;
        public List<RxGoods> recipelGoodsList;
        public String patientName;
        public String patientGender;
        public int patientAge;
        public String patientTel;
        public String patientIdcard;
        public String rpUrl;
        public String rpMsg;
        /**
         * Boxed, so it is null when unset and must be null-checked before unboxing.
         */
        public Boolean isExpired;
        public String checkUrls;

        public String lactationFlag;
        public String liverUnusual;
        public String renalUnusual;
        public String historyAllergic;
        public String isHistoryAllergic;

        public String auditReason;
    }
