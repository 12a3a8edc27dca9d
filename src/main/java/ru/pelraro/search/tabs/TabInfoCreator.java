/*
 * Rebuilds TabInfo objects from a parcel for Parcelable.CREATOR, and makes typed arrays of them.
 */
package ru.pelraro.search.tabs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator для парсела таб иинфо.
 */
final class TabInfoCreator implements Parcelable.Creator {

	private static TabInfo createTabInfo(Parcel source) {
		TabInfo info = null;
		// Any Throwable from the TabInfo constructor is swallowed, so a bad parcel yields null.
		try {
			info = new TabInfo(source);
		} catch (Throwable e) {
		}
		return info;
	}

	@Override
	public TabInfo createFromParcel(Parcel source) {
		return createTabInfo(source);
	}

	@Override
	public TabInfo[] newArray(int size) {
		return new TabInfo[size];
	}
}
