package com.velvovan.sdk.pager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creates SavedState objects for the support library's Parcelable creator: single objects are read
 * from a parcel with the given class loader, and arrays are allocated with null entries.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<SavedState> {
	@Override
	public SavedState createFromParcel(Parcel in, ClassLoader loader) {
		return new SavedState(in, loader);
	}
	@Override
	public SavedState[] newArray(int size) {
		return new SavedState[size];
	}
}
