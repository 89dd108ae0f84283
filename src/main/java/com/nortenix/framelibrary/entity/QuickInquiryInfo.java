/*
 * Quick inquiry data (member health id, diagnosis and URL) that can be passed through Parcels. Its
 * three strings are written and read back in the same order.
 */
package com.nortenix.framelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述       快速问诊信息
 */
public class QuickInquiryInfo implements Parcelable {
	public String memberHealthyId;
	public String diagnose;
	public String rpUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.memberHealthyId);
		dest.writeString(this.diagnose);
		dest.writeString(this.rpUrl);
	}

	public QuickInquiryInfo() {
	}

	/**
	 * The order must match writeToParcel; a null string that was written comes back as null.
	 */
	protected QuickInquiryInfo(Parcel in) {
		this.memberHealthyId = in.readString();
		this.diagnose = in.readString();
		this.rpUrl = in.readString();
	}

	/**
	 * Lets the platform rebuild instances and typed arrays from Parcel data.
	 */
	public static final Creator<QuickInquiryInfo> CREATOR = new Creator<QuickInquiryInfo>() {
		@Override
		public QuickInquiryInfo createFromParcel(Parcel source) {
			return new QuickInquiryInfo(source);
		}

		@Override
		public QuickInquiryInfo[] newArray(int size) {
			return new QuickInquiryInfo[size];
		}
	};
}
