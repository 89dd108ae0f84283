/*
 * Prescription detail model that can be passed through Android Parcels, with nested patient and
 * prescription records that are Parcelable themselves. Each class writes its fields in one fixed
 * order and reads them back in that same order, in both its Parcel constructor and readFromParcel.
 * The CREATOR fields let the platform rebuild instances. The outer class stores the inner records
 * with writeParcelable and readParcelable, so each record's own format is nested inside it.
 */
package com.nortenix.framelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能描述       处方单详情
 */
public class PrescriptionDetail implements Parcelable {

	/**
	 * These are boxed Booleans, so a null survives the round trip; writeValue and readValue carry
	 * the null through.
	 */
	public Boolean isRecipelInfo;
	public MemberInfo memberInfo;
	public String orderId;
	public Boolean isMemberInfo;
	public RecipelInfo recipelInfo;

	/**患者标签*/
	public String label;
	
	public static class MemberInfo implements Parcelable {
		/**性别*/
		public String patientGender;
		public String patientName;
		public String isHistoryAllergic;
		public String patientTel;
		/**哺乳期标识*/
		public String lactationFlag;
		public String renalUnusual;
		public List<String> checkUrls;
		public Integer patientAge;
		public String historyAllergic;
		public String patientIdcard;
		public String liverUnusual;
		public String memberId;

		public MemberInfo() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Refills an existing instance from a Parcel. The reads must match writeToParcel's order
		 * exactly: Parcel data carries no field names, so a shifted read would put one field's
		 * value into the next, for example patientTel into lactationFlag.
		 */
		public void readFromParcel(Parcel source) {
			patientName = source.readString();
			isHistoryAllergic = source.readString();
			patientTel = source.readString();
			lactationFlag = source.readString();
			patientGender = source.readString();
			patientIdcard = source.readString();
			// Read with readValue, which pairs with writeValue and keeps a null age null; readInt
			// could not represent that.
			patientAge = (Integer) source.readValue(Integer.class.getClassLoader());
			renalUnusual = source.readString();
			// createStringArrayList pairs with writeStringList and returns null when a null list
			// was written.
			checkUrls = source.createStringArrayList();
			historyAllergic = source.readString();
			liverUnusual = source.readString();
			memberId = source.readString();
		}

		/**
		 * Same sequence as readFromParcel. A new field has to be added at the same position here,
		 * in readFromParcel and in writeToParcel.
		 */
		protected MemberInfo(Parcel in) {
			patientName = in.readString();
			isHistoryAllergic = in.readString();
			patientTel = in.readString();
			lactationFlag = in.readString();
			patientGender = in.readString();
			patientIdcard = in.readString();
			patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
			renalUnusual = in.readString();
			checkUrls = in.createStringArrayList();
			historyAllergic = in.readString();
			liverUnusual = in.readString();
			memberId = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order defines the Parcel layout that both readers above follow, one field
			// at a time.
			dest.writeString(patientName);
			dest.writeString(isHistoryAllergic);
			dest.writeString(patientTel);
			dest.writeString(lactationFlag);
			dest.writeString(patientGender);
			dest.writeString(patientIdcard);
			dest.writeValue(patientAge);
			dest.writeString(renalUnusual);
			dest.writeStringList(checkUrls);
			dest.writeString(historyAllergic);
			dest.writeString(liverUnusual);
			dest.writeString(memberId);
		}

		/**
		 * The platform calls this to rebuild instances; newArray supplies typed arrays for bulk
		 * reads.
		 */
		public static final Parcelable.Creator<MemberInfo> CREATOR = new Parcelable.Creator<MemberInfo>() {
			@Override
			public MemberInfo createFromParcel(Parcel source) {
				return new MemberInfo(source);
			}

			@Override
			public MemberInfo[] newArray(int size) {
				return new MemberInfo[size];
			}
		};
	}

	public PrescriptionDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void readFromParcel(Parcel source) {
		isRecipelInfo = (Boolean) source.readValue(Boolean.class.getClassLoader());
		// The nested type's class loader is passed so readParcelable can find its CREATOR; a null
		// memberInfo that was written comes back as null.
		memberInfo = source.readParcelable(MemberInfo.class.getClassLoader());
		orderId = source.readString();
		isMemberInfo = (Boolean) source.readValue(Boolean.class.getClassLoader());
		recipelInfo = source.readParcelable(RecipelInfo.class.getClassLoader());
		label = source.readString();
	}

	/**
	 * Must stay aligned field for field with readFromParcel above and writeToParcel below.
	 */
	protected PrescriptionDetail(Parcel in) {
		isRecipelInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
		memberInfo = in.readParcelable(MemberInfo.class.getClassLoader());
		orderId = in.readString();
		isMemberInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
		recipelInfo = in.readParcelable(RecipelInfo.class.getClassLoader());
		label = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(isRecipelInfo);
		// writeParcelable records the class name before the object's own fields, which is how
		// readParcelable chooses the matching CREATOR.
		dest.writeParcelable(memberInfo, flags);
		dest.writeString(orderId);
		dest.writeValue(isMemberInfo);
		dest.writeParcelable(recipelInfo, flags);
		dest.writeString(label);
	}

	public static final Parcelable.Creator<PrescriptionDetail> CREATOR = new Parcelable.Creator<PrescriptionDetail>() {
		@Override
		public PrescriptionDetail createFromParcel(Parcel source) {
			return new PrescriptionDetail(source);
		}

		@Override
		public PrescriptionDetail[] newArray(int size) {
			return new PrescriptionDetail[size];
		}
	};

	public static class RecipelInfo implements Parcelable {

		public String doctorName;
		public String diagnose;
		public String rpMsg;
		public String rpUrl;
		public String departName;

		public RecipelInfo() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Same order as writeToParcel below: doctor, diagnosis, message, URL, department.
		 */
		public void readFromParcel(Parcel source) {
			doctorName = source.readString();
			diagnose = source.readString();
			rpMsg = source.readString();
			rpUrl = source.readString();
			departName = source.readString();
		}

		protected RecipelInfo(Parcel in) {
			doctorName = in.readString();
			diagnose = in.readString();
			rpMsg = in.readString();
			rpUrl = in.readString();
			departName = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// All five fields are strings, so null values round-trip unchanged through writeString
			// and readString.
			dest.writeString(doctorName);
			dest.writeString(diagnose);
			dest.writeString(rpMsg);
			dest.writeString(rpUrl);
			dest.writeString(departName);
		}

		/**
		 * Used by the platform and by the outer readParcelable calls to rebuild this record.
		 */
		public static final Parcelable.Creator<RecipelInfo> CREATOR = new Parcelable.Creator<RecipelInfo>() {
			@Override
			public RecipelInfo createFromParcel(Parcel source) {
				return new RecipelInfo(source);
			}

			@Override
			public RecipelInfo[] newArray(int size) {
				return new RecipelInfo[size];
			}
		};
	}
}
