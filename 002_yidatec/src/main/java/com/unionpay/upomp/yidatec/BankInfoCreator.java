package com.unionpay.upomp.yidatec;

import android.os.Parcel;

/**
 * 
 * 银行卡信息
 * 
 */
final class BankInfoCreator implements
		android.os.Parcelable.Creator {
	/**
	 * Parcelable creator that rebuilds BankInfo2 objects from a Parcel.
	 */
	public BankInfo2 createFromParcel(Parcel parcel) {
		return new BankInfo2(parcel);
	}

	public BankInfo2[] newArray(int size) {
		return new BankInfo2[size];
	}
}
