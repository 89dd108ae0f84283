/*
 * Holds one goods result of a prescription consultation and parcels it field by field in a fixed
 * order. quantity and price are boxed, so they are written with writeValue, which tags the type
 * and lets null travel and return as null. The diseases list also keeps null across a round trip.
 * selectPosSet is left out of the Parcel entirely, so any copy rebuilt from a Parcel has it null.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Set;

/**
 * 处方问诊结果
 */
public class RecipelInquiryResult implements Parcelable {

    public String commonName;
    public Integer quantity;
    public String goodsId;
    public Double price;
    public List<String> diseases;
    public String specification;
    public String goodsName;

    /**
     * 选中的位置集合,不参与 Parcel 读写
     */
    public Set<Integer> selectPosSet;

    public RecipelInquiryResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commonName);
        // writeValue is used instead of writeInt so that a null quantity or price survives. The
        // matching readValue returns null, which the cast accepts.
        dest.writeValue(this.quantity);
        dest.writeString(this.goodsId);
        dest.writeValue(this.price);
        // A null list is written as length -1, and createStringArrayList then returns null rather
        // than an empty list.
        dest.writeStringList(this.diseases);
        dest.writeString(this.specification);
        dest.writeString(this.goodsName);
    }

    /**
     * Reads in the same order as writeToParcel and the constructor. A new diseases list replaces
     * the old one instead of being appended to it.
     */
    public void readFromParcel(Parcel source) {
        this.commonName = source.readString();
        this.quantity = (Integer) source.readValue(Integer.class.getClassLoader());
        this.goodsId = source.readString();
        this.price = (Double) source.readValue(Double.class.getClassLoader());
        this.diseases = source.createStringArrayList();
        this.specification = source.readString();
        this.goodsName = source.readString();
    }

    protected RecipelInquiryResult(Parcel in) {
        this.commonName = in.readString();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsId = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.diseases = in.createStringArrayList();
        this.specification = in.readString();
        this.goodsName = in.readString();
    }

    /**
     * Android locates this field by name to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<RecipelInquiryResult> CREATOR = new Parcelable.Creator<RecipelInquiryResult>() {
        @Override
        public RecipelInquiryResult createFromParcel(Parcel source) {
            return new RecipelInquiryResult(source);
        }

        @Override
        public RecipelInquiryResult[] newArray(int size) {
            return new RecipelInquiryResult[size];
        }
    };
}
