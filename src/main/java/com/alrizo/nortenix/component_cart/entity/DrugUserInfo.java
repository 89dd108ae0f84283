/*
 * Holds a medication user's profile and makes it Parcelable so it can travel inside Android
 * Parcels. writeToParcel writes sixteen fields in a fixed order. The Parcel constructor, used by
 * CREATOR, and readFromParcel both read them back in that same order. Adding, removing or
 * reordering a field in one of the three without the others shifts every later read.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用药人
 */
public class DrugUserInfo implements Parcelable {

    public String patientName;
    public String updateDate;
    public String patientGender;
    public String patientIdcard;
    public String historyAllergic;
    public String liverUnusual;
    public String isHistoryAllergic;
    public String patientTel;
    public String lactationFlag;
    /**
     * Boxed so that an unknown age can stay null; writeValue and readValue carry that null across
     * the Parcel.
     */
    public Integer patientAge;
    public String id;
    public String renalUnusual;
    public String createDate;
    public String memberId;
    public boolean isChoose;

    public String imageStr;

    /**
     * Rebuilds an instance from a Parcel; CREATOR calls it, and its reads must mirror the order in
     * writeToParcel.
     */
    protected DrugUserInfo(Parcel in) {
        patientName = in.readString();
        updateDate = in.readString();
        patientGender = in.readString();
        patientIdcard = in.readString();
        historyAllergic = in.readString();
        liverUnusual = in.readString();
        isHistoryAllergic = in.readString();
        patientTel = in.readString();
        lactationFlag = in.readString();
        // readValue restores the Integer that writeValue stored, including null.
        patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        renalUnusual = in.readString();
        createDate = in.readString();
        memberId = in.readString();
        // Booleans travel as one byte: any non-zero byte reads as true.
        isChoose = in.readByte() != 0;
        imageStr = in.readString();
    }

    public DrugUserInfo() {
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<DrugUserInfo> CREATOR = new Creator<DrugUserInfo>() {
        @Override
        public DrugUserInfo createFromParcel(Parcel in) {
            return new DrugUserInfo(in);
        }

        @Override
        public DrugUserInfo[] newArray(int size) {
            return new DrugUserInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this existing instance from a Parcel, overwriting every field in the same read order
     * as the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.patientName = source.readString();
        this.updateDate = source.readString();
        this.patientGender = source.readString();
        this.patientIdcard = source.readString();
        this.historyAllergic = source.readString();
        this.liverUnusual = source.readString();
        this.isHistoryAllergic = source.readString();
        this.patientTel = source.readString();
        this.lactationFlag = source.readString();
        this.patientAge = (Integer) source.readValue(Integer.class.getClassLoader());
        this.id = source.readString();
        this.renalUnusual = source.readString();
        this.createDate = source.readString();
        this.memberId = source.readString();
        this.isChoose = source.readByte() != 0;
        this.imageStr =source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientName);
        dest.writeString(this.updateDate);
        dest.writeString(this.patientGender);
        dest.writeString(this.patientIdcard);
        dest.writeString(this.historyAllergic);
        dest.writeString(this.liverUnusual);
        dest.writeString(this.isHistoryAllergic);
        dest.writeString(this.patientTel);
        dest.writeString(this.lactationFlag);
        dest.writeValue(this.patientAge);
        dest.writeString(this.id);
        dest.writeString(this.renalUnusual);
        dest.writeString(this.createDate);
        dest.writeString(this.memberId);
        // Writes 1 for true and 0 for false, to match the readByte check.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageStr);
    }


}
