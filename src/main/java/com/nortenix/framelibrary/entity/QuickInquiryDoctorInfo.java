/*
 * Doctor profile for quick inquiry that can be passed through Parcels. writeToParcel and the
 * Parcel constructor handle its eight fields in the same fixed order, and CREATOR links the two
 * for the platform.
 */
package com.nortenix.framelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickInquiryDoctorInfo implements Parcelable {

    public String allowPrescriptionTypes;
    public String beGoodAt;
    public String departmentName;
    /**
     * Written with writeLong and read with readLong. A width mismatch between the two sides would
     * shift every later field.
     */
    public long doctorId;
    public String headImg;

    /**
     * 是否在线
     */
    public int isOnline;

    public String jobTitle;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allowPrescriptionTypes);
        dest.writeString(this.beGoodAt);
        dest.writeString(this.departmentName);
        dest.writeLong(this.doctorId);
        dest.writeString(this.headImg);
        dest.writeInt(this.isOnline);
        dest.writeString(this.jobTitle);
        dest.writeString(this.name);
    }

    public QuickInquiryDoctorInfo() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. A new field has to be added at the same
     * position in both methods.
     */
    protected QuickInquiryDoctorInfo(Parcel in) {
        this.allowPrescriptionTypes = in.readString();
        this.beGoodAt = in.readString();
        this.departmentName = in.readString();
        this.doctorId = in.readLong();
        this.headImg = in.readString();
        this.isOnline = in.readInt();
        this.jobTitle = in.readString();
        this.name = in.readString();
    }

    /**
     * The platform uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<QuickInquiryDoctorInfo> CREATOR = new Creator<QuickInquiryDoctorInfo>() {
        @Override
        public QuickInquiryDoctorInfo createFromParcel(Parcel source) {
            return new QuickInquiryDoctorInfo(source);
        }

        @Override
        public QuickInquiryDoctorInfo[] newArray(int size) {
            return new QuickInquiryDoctorInfo[size];
        }
    };
}
