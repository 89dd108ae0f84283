/*
 * Holds one consultation record and converts parts of it into the framework's doctor-info and
 * start-info objects for reuse elsewhere. Its status is derived from the rpMsg text rather than
 * from a numeric code: two texts mean in progress, one means invalid, and everything else,
 * including null, counts as completed. Both converters build a new object on each call, so
 * changing what they return does not touch this record.
 */
package com.alrizo.nortenix.component_cart.entity;

import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.nortenix.framelibrary.util.StringListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊记录信息
 */
public class QuickInquiryRecordInfo {
    /**
     * 状态:已完成
     */
    public static final int STATUS_COMPLETED = 0;
    /**
     * 状态:进行中
     */
    public static final int STATUS_IN_PROGRESS = 1;
    /**
     * 状态:已失效
     */
    public static final int STATUS_INVALID = 2;

    /**
     * 主键
     */
    public String id;

    /**
     * 关联会员
     */
    public String memberId;

    public Integer doctorId;
    /**
     * 开方医生姓名
     */
    public String doctorName;
    /**
     * 开方医生头像
     */
    public String doctorAvatar;
    /**
     * 开方医生科室
     */
    public String departName;

    /**
     * rpUrl is copied by neither converter below.
     */
    public String rpUrl;

    public String expireDate;
    /**
     * 超时时间
     */
    public Integer expireHour;
    /**
     * 是否超时
     */
    public Boolean isExpired;
    /**
     * 开方单号
     */
    public String rpSn;
    public String chatHistory;
    /**
     * 疾病
     */
    public String disease;
    /**
     * 开方状态说明
     */
    public String rpMsg;
    /**
     * 体检图片地址
     */
    public String checkUrls;
    public String liverUnusual;
    /**
     * 姓名
     */
    public String patientName;
    /**
     * 年龄
     */
    public Integer patientAge;
    /**
     * 身份证
     */
    public String patientIdcard;
    /**
     * 性别
     */
    public String patientGender;

    /**
     * 是否哺乳期
     */
    public String lactationFlag;
    /**
     * 过敏史
     */
    public String historyAllergic;
    /**
     * 是否有药物过敏
     */
    public String isHistoryAllergic;

    /**
     * 电话
     */
    public String patientTel;
    /**
     * 诊断结果
     */
    public String diagnose;
    public String drugs;
    public String renalUnusual;
    /**
     * 审方失败原因
     */
    public String auditReason;

    /**
     * mode and quotationStatus are boxed, so a value absent from the source data stays null
     * instead of defaulting to 0.
     */
    public Integer mode;

    public Integer quotationStatus;

    public String createDate;
    public String updateDate;
    /**
     * 包含的药品
     */
    public List<RecipelDrug> recipelDrugs;

    /**
     * Copies only the avatar, name and department. doctorId and the other fields are not carried
     * over.
     */
    public QuickInquiryDoctorInfo getQuickInquiryDoctorInfo() {
        QuickInquiryDoctorInfo quickInquiryDoctorInfo = new QuickInquiryDoctorInfo();
        quickInquiryDoctorInfo.headImg = doctorAvatar;
        quickInquiryDoctorInfo.name = doctorName;
        quickInquiryDoctorInfo.departmentName = departName;
        return quickInquiryDoctorInfo;
    }

    public QuickInquiryStartInfo getQuickInquiryStartInfo() {
        QuickInquiryStartInfo quickInquiryStartInfo = new QuickInquiryStartInfo();
        quickInquiryStartInfo.patientGender = patientGender;
        quickInquiryStartInfo.patientName = patientName;
        quickInquiryStartInfo.patientAge = patientAge;

        // Always a one-element list, even when disease is null, in which case it holds a single
        // null entry.
        ArrayList<String> diseaseList = new ArrayList<>();
        diseaseList.add(disease);
        quickInquiryStartInfo.diagnosis = diseaseList;
        // checkUrls is a single string that StringListUtils turns into the picture URL list; how
        // null or empty input is handled is up to that utility.
        quickInquiryStartInfo.picUrls = StringListUtils.splitToList(checkUrls);
        return quickInquiryStartInfo;
    }

    /**
     * 根据接口原始值判断当前状态
     */
    public int getStatus() {
        // The literal is the receiver of equals, so a null rpMsg raises no exception. "待开方" or
        // "开方中" give STATUS_IN_PROGRESS, "已拒绝" gives STATUS_INVALID, and any other text or null
        // gives STATUS_COMPLETED.
        if ("待开方".equals(rpMsg) || "开方中".equals(rpMsg)) {
            return STATUS_IN_PROGRESS;
        } else if("已拒绝".equals(rpMsg)){
            return STATUS_INVALID;
        }else {
            return STATUS_COMPLETED;
        }
    }
}
