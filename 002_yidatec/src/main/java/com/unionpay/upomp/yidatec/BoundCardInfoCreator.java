/*
 * Serves as BoundCardInfo.CREATOR. createFromParcel delegates to the Parcel constructor, and
 * newArray allocates a typed array of null entries.
 */
package com.unionpay.upomp.yidatec;

import android.os.Parcel;

/**
 * 
 * 银行卡信息
 * 
 */
final class BoundCardInfoCreator implements
		android.os.Parcelable.Creator {
	/**
	 * Parcelable creator that rebuilds BoundCardInfo objects from a Parcel.
	 */
	public BoundCardInfo createFromParcel(Parcel parcel) {
		return new BoundCardInfo(parcel);
	}

	public BoundCardInfo[] newArray(int size) {
		return new BoundCardInfo[size];
	}
}
