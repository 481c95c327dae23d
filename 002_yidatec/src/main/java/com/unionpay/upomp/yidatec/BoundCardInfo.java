/*
 * Parcelable holder of one bound card, passed between screens through a Parcel. writeToParcel and
 * the Parcel constructor must keep the same order: three strings, an int, then a string.
 */
package com.unionpay.upomp.yidatec;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快捷支付中可选的已绑定银行卡
 */
public class BoundCardInfo implements Parcelable {
	/**
	 * Android finds the Creator through this static field name when it unparcels the class.
	 */
	public static final Parcelable.Creator CREATOR = new BoundCardInfoCreator();

	public String bankName = "";
	public String cardNumber = "";
	public String mobile = "";
	public int defaultFlag;
	/**
	 * "00"借记卡，"01"信用卡
	 */
	public String cardType = "";
	/**
	 * Not written to the parcel, so a copy rebuilt from a Parcel holds 0 here.
	 */
	public int accountType;

	public BoundCardInfo(String bankName, String cardNumber, String mobile, int defaultFlag, String cardType) {
		this.bankName = bankName;
		this.cardNumber = cardNumber;
		this.mobile = mobile;
		this.defaultFlag = defaultFlag;
		this.cardType = cardType;
	}

	public BoundCardInfo(Parcel parcel) {
		// Reads in write order: bankName, cardNumber, mobile, defaultFlag, cardType. Reordering
		// either side shifts every later value.
		this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(bankName);
		parcel.writeString(cardNumber);
		parcel.writeString(mobile);
		parcel.writeInt(defaultFlag);
		parcel.writeString(cardType);
	}
}
