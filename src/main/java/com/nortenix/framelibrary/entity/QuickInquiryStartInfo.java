/*
 * Carries the data needed to start a quick inquiry (doctor, patient, diagnosis list and picture
 * URLs) across Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and the protected constructor reads them back in that same order. CREATOR is the entry
 * point Android uses to rebuild single instances or arrays.
 */
package com.nortenix.framelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickInquiryStartInfo implements Parcelable {
    public String doctorAvatar;
    public String doctorName;
    public long doctorId;
    public String memberHealthyId;
    public List<String> diagnosis;
    public List<String> picUrls;
    public String memberId;
    public String patientName;
    public String patientGender;
    public Integer patientAge;
    public String patientAvatar;

    public QuickInquiryStartInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written by position with no names, so this order must match the reads in the
        // Parcel constructor exactly; a new field must go at the same spot in both.
        dest.writeString(this.doctorAvatar);
        dest.writeString(this.doctorName);
        dest.writeLong(this.doctorId);
        dest.writeString(this.memberHealthyId);
        dest.writeStringList(this.diagnosis);
        dest.writeStringList(this.picUrls);
        dest.writeString(this.memberId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientGender);
        // writeValue is used because patientAge is a boxed Integer that may be null, which
        // writeInt could not carry.
        dest.writeValue(this.patientAge);
        dest.writeString(this.patientAvatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected QuickInquiryStartInfo(Parcel in) {
        this.doctorAvatar = in.readString();
        this.doctorName = in.readString();
        this.doctorId = in.readLong();
        this.memberHealthyId = in.readString();
        // createStringArrayList rebuilds each list as a new ArrayList on the reading side.
        this.diagnosis = in.createStringArrayList();
        this.picUrls = in.createStringArrayList();
        this.memberId = in.readString();
        this.patientName = in.readString();
        this.patientGender = in.readString();
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientAvatar = in.readString();
    }

    public static final Parcelable.Creator<QuickInquiryStartInfo> CREATOR = new Parcelable.Creator<QuickInquiryStartInfo>() {
        @Override
        public QuickInquiryStartInfo createFromParcel(Parcel source) {
            return new QuickInquiryStartInfo(source);
        }

        @Override
        public QuickInquiryStartInfo[] newArray(int size) {
            return new QuickInquiryStartInfo[size];
        }
    };
}
