/*
 * Holds one staff record for one-to-one consulting and makes it Parcelable, so it can travel as an
 * Intent extra. writeToParcel and both read paths use the same field order, phone first and status
 * last. Changing one of them without the others hands values to the wrong fields. status goes
 * through writeValue rather than as a primitive, so a null Boolean survives the round trip.
 */
package com.alrizo.nortenix.component_home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OneToOneInfo implements Parcelable {

    public String avatar;
    public String createDate;
    public String id;
    public String nickname;
    public String phone;
    public String remark;
    public Boolean status;
    public String wechatNumber;

    public OneToOneInfo() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same reads in the same order as the protected Parcel constructor; the two must stay in step
     * with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.phone = source.readString();
        this.nickname = source.readString();
        this.remark = source.readString();
        this.avatar = source.readString();
        this.id = source.readString();
        this.wechatNumber = source.readString();
        this.createDate = source.readString();
        this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.nickname);
        dest.writeString(this.remark);
        dest.writeString(this.avatar);
        dest.writeString(this.id);
        dest.writeString(this.wechatNumber);
        dest.writeString(this.createDate);
        // writeValue records the value's type, which lets readValue return either null or a
        // Boolean.
        dest.writeValue(this.status);
    }

    protected OneToOneInfo(Parcel in) {
        this.phone = in.readString();
        this.nickname = in.readString();
        this.remark = in.readString();
        this.avatar = in.readString();
        this.id = in.readString();
        this.wechatNumber = in.readString();
        this.createDate = in.readString();
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; it rebuilds each instance through the protected constructor.
     */
    public static final Creator<OneToOneInfo> CREATOR = new Creator<OneToOneInfo>() {
        @Override
        public OneToOneInfo createFromParcel(Parcel source) {
            return new OneToOneInfo(source);
        }

        @Override
        public OneToOneInfo[] newArray(int size) {
            return new OneToOneInfo[size];
        }
    };
}
