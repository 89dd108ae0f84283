/*
 * Holds an herbal prescription with its consultation data and converts parts of it into the three
 * QuickInquiry view objects from the shared library. Each getter builds a new object on every call
 * and copies fields across, so reassigning fields on the result does not write back here.
 */
package com.alrizo.nortenix.component_my.entity;

import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.util.StringListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TcmRecipel implements Serializable {
    /** id **/
    public String id;

    /** 更新日期 **/
    public long updateDate;

    /** 创建日期 **/
    public long createDate;

    /** 会员ID **/
    public String memberId;

    /** 处方图 **/
    public String rpUrl;

    /** 成员健康卡id **/
    public String memberHealthyId;

    /** 消息提示 **/
    public String rpMsg;

    /** 医生头像 **/
    public String doctorAvatar;

    /** 医生姓名 **/
    public String doctorName;

    /** 医生ID **/
    public long doctorId;

    /** 疾病诊断 **/
    public String diagnose;

    /** 失败原因 **/
    public String auditReason;

    /** 科室名称 **/
    public String departName;

    /** 处方单号 **/
    public String rpSn;

    /** 模式 0-轻问诊 1-快捷问诊 **/
    public long mode;

    /** 问诊的聊天记录,字符串格式[[0,"你好"],...] **/
    public String chatHistory;

    /** 接诊状态 0-未接诊 1-接诊中 2-完成 **/
    public long quotationStatus;

    public String lactationFlag;
    public String liverUnusual;
    public String renalUnusual;
    public String historyAllergic;
    public String isHistoryAllergic;

    /**
     * Boxed, so it may be null when no age is set.
     */
    public Integer patientAge;
    public String patientName;
    public String patientGender;
    public String patientTel;
    public String patientIdcard;

    public String drugs;
    public String checkUrls;

    public String disease;

    public Integer noticeStatus;

    /**
     * Copies only avatar, name and department; doctorId is not carried over.
     */
    public QuickInquiryDoctorInfo getQuickInquiryDoctorInfo(){
        QuickInquiryDoctorInfo doctorInfo = new QuickInquiryDoctorInfo();
        doctorInfo.headImg = this.doctorAvatar;
        doctorInfo.name = this.doctorName;
        doctorInfo.departmentName = this.departName;
        return doctorInfo;
    }

    /**
     * Uses diagnose, not disease; getQuickInquiryStartInfo takes disease instead.
     */
    public QuickInquiryInfo getQuickInquiryInfo(){
        QuickInquiryInfo info = new QuickInquiryInfo();
        info.diagnose = this.diagnose;
        info.memberHealthyId = this.memberHealthyId;
        info.rpUrl = this.rpUrl;
        return info;
    }

    /**
     * diagnosis is always a one-element list holding disease, even when disease is null, so
     * callers get [null] rather than an empty list; picUrls comes from splitting checkUrls with
     * StringListUtils.
     */
    public QuickInquiryStartInfo getQuickInquiryStartInfo(){
        QuickInquiryStartInfo info = new QuickInquiryStartInfo();
        info.patientAge = patientAge;
        info.patientGender = this.patientGender;
        info.patientName = this.patientName;
        ArrayList<String> temp = new ArrayList<>();
        temp.add(disease);
        info.diagnosis = temp;
        info.picUrls = StringListUtils.splitToList(checkUrls);
        return info;
    }
}
