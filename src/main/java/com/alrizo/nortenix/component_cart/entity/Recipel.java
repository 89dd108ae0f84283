/*
 * Holds the prescription returned by a consultation and moves it between Android components as a
 * Parcelable. writeToParcel, the protected Parcel constructor and readFromParcel must all handle
 * the same fields in the same order and with the same types, because a Parcel stores values by
 * position only. CREATOR builds new instances through the constructor, while readFromParcel
 * refills an existing one. The goods list is nested, with each item parcelled through
 * RecipelGoodsListItem's own Parcelable methods.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊结果的处方
 */
public class Recipel implements Parcelable {

    public String updateDate;
    /**
     * 用户性别
     */
    public String patientGender;
    /**
     * 体检图片
     */
    public String checkUrls;
    public String liverUnusual;
    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 过敏史
     */
    public String historyAllergic;
    /**
     * 是否有药物过敏
     */
    public String isHistoryAllergic;
    public List<RecipelGoodsListItem> recipelGoodsList;
    public String lactationFlag;
    /**
     * patientAge and expireHour are primitive ints, so a missing value reads as 0. Likewise
     * isExpired reads as false.
     */
    public int patientAge;
    public String rpMsg;
    public String expireDate;
    public int expireHour;
    public String id;
    public String createDate;
    public String departName;
    public String memberId;
    public String patientName;
    public String patientIdcard;
    public String rpUrl;
    /**
     * 诊断
     */
    public String diagnose;

    /**
     * 驳回原因
     */
    public String auditReason;
    public String renalUnusual;
    public String patientTel;
    public boolean isExpired;

    public Recipel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. A new field must go in at the same position here, in
        // readFromParcel and in the constructor, or every later read is shifted.
        dest.writeString(this.updateDate);
        dest.writeString(this.patientGender);
        dest.writeString(this.checkUrls);
        dest.writeString(this.liverUnusual);
        dest.writeString(this.doctorName);
        dest.writeString(this.isHistoryAllergic);
        // writeList writes each element as a tagged value; a null list is written as length -1 and
        // comes back as the empty list that the readers create first.
        dest.writeList(this.recipelGoodsList);
        dest.writeString(this.lactationFlag);
        dest.writeInt(this.patientAge);
        dest.writeString(this.rpMsg);
        dest.writeString(this.expireDate);
        dest.writeInt(this.expireHour);
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.departName);
        dest.writeString(this.memberId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientIdcard);
        dest.writeString(this.rpUrl);
        dest.writeString(this.historyAllergic);
        dest.writeString(this.auditReason);
        dest.writeString(this.patientTel);
        dest.writeString(this.diagnose);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isExpired ? (byte) 1 : (byte) 0);
        dest.writeString(this.renalUnusual);
    }

    /**
     * Refills this existing object in the same order as the constructor. CREATOR does not call it;
     * only code that already holds an instance does.
     */
    public void readFromParcel(Parcel source) {
        this.updateDate = source.readString();
        this.patientGender = source.readString();
        this.checkUrls = source.readString();
        this.liverUnusual = source.readString();
        this.doctorName = source.readString();
        this.isHistoryAllergic = source.readString();
        // A fresh list is created before reading, because readList appends to the list it is
        // given. Reusing the old list would keep stale items next to the new ones.
        this.recipelGoodsList = new ArrayList();
        source.readList(this.recipelGoodsList, RecipelGoodsListItem.class.getClassLoader());
        this.lactationFlag = source.readString();

        this.patientAge = source.readInt();
        this.rpMsg = source.readString();
        this.expireDate = source.readString();
        this.expireHour = source.readInt();
        this.id = source.readString();
        this.createDate = source.readString();
        this.departName = source.readString();
        this.memberId = source.readString();
        this.patientName = source.readString();
        this.patientIdcard = source.readString();
        this.rpUrl = source.readString();
        this.historyAllergic = source.readString();
        this.auditReason = source.readString();
        this.patientTel = source.readString();
        this.diagnose = source.readString();
        this.isExpired = source.readByte() != 0;
        this.renalUnusual = source.readString();
    }

    /**
     * Used by CREATOR. It mirrors writeToParcel field for field, so any change there must be
     * repeated here and in readFromParcel.
     */
    protected Recipel(Parcel in) {
        this.updateDate = in.readString();
        this.patientGender = in.readString();
        this.checkUrls = in.readString();
        this.liverUnusual = in.readString();
        this.doctorName = in.readString();
        this.isHistoryAllergic = in.readString();
        this.recipelGoodsList = new ArrayList<RecipelGoodsListItem>();
        in.readList(this.recipelGoodsList, RecipelGoodsListItem.class.getClassLoader());
        this.lactationFlag = in.readString();
        this.patientAge = in.readInt();
        this.rpMsg = in.readString();
        this.expireDate = in.readString();
        this.expireHour = in.readInt();
        this.id = in.readString();
        this.createDate = in.readString();
        this.departName = in.readString();
        this.memberId = in.readString();
        this.patientName = in.readString();
        this.patientIdcard = in.readString();
        this.rpUrl = in.readString();
        this.historyAllergic = in.readString();
        this.auditReason = in.readString();
        this.patientTel = in.readString();
        this.diagnose = in.readString();
        this.isExpired = in.readByte() != 0;
        this.renalUnusual = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild Recipel objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Recipel> CREATOR = new Parcelable.Creator<Recipel>() {
        @Override
        public Recipel createFromParcel(Parcel source) {
            return new Recipel(source);
        }

        @Override
        public Recipel[] newArray(int size) {
            return new Recipel[size];
        }
    };
}
