/*
 * Holds one goods line inside a Recipel and parcels its eight fields in a fixed order. The write
 * method, readFromParcel and the Parcel constructor must keep that order identical, because values
 * are read back by position. Recipel's readList rebuilds each element through this class's
 * CREATOR.
 */
package com.alrizo.nortenix.component_cart.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 处方商品条目
 */
public class RecipelGoodsListItem implements Parcelable {

    public String commonName;
    public String unit;
    /**
     * quantity and price are primitive ints, so absent values become 0 rather than null.
     */
    public int quantity;
    public String goodsId;
    public int price;
    public String diseases;
    public String specification;
    public String goodsName;

    public RecipelGoodsListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match both readers exactly. Moving one line swaps values between
        // fields of the same type without any error.
        dest.writeString(this.commonName);
        dest.writeString(this.unit);
        dest.writeInt(this.quantity);
        dest.writeString(this.goodsId);
        dest.writeInt(this.price);
        dest.writeString(this.diseases);
        dest.writeString(this.specification);
        dest.writeString(this.goodsName);
    }

    /**
     * Refills an existing item in the same order as the constructor. CREATOR does not use it.
     */
    public void readFromParcel(Parcel source) {
        this.commonName = source.readString();
        this.unit = source.readString();
        this.quantity = source.readInt();
        this.goodsId = source.readString();
        this.price = source.readInt();
        this.diseases = source.readString();
        this.specification = source.readString();
        this.goodsName = source.readString();
    }

    protected RecipelGoodsListItem(Parcel in) {
        this.commonName = in.readString();
        this.unit = in.readString();
        this.quantity = in.readInt();
        this.goodsId = in.readString();
        this.price = in.readInt();
        this.diseases = in.readString();
        this.specification = in.readString();
        this.goodsName = in.readString();
    }

    /**
     * Android resolves this field by name when Recipel's list reading meets an element of this
     * class.
     */
    public static final Parcelable.Creator<RecipelGoodsListItem> CREATOR = new Parcelable.Creator<RecipelGoodsListItem>() {
        @Override
        public RecipelGoodsListItem createFromParcel(Parcel source) {
            return new RecipelGoodsListItem(source);
        }

        @Override
        public RecipelGoodsListItem[] newArray(int size) {
            return new RecipelGoodsListItem[size];
        }
    };
}
