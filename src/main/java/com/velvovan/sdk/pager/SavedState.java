package com.velvovan.sdk.pager;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;

/**
 * Saved state of a {@link VerticalViewPager}: the current page and the adapter's own state.
 * Public only because Parcel looks CREATOR up by reflection.
 */
public class SavedState extends AbsSavedState {
	/**
	 * Parcel finds this field by name, so it must stay public and static.
	 */
	public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
			.newCreator(new SavedStateCreator());

	int position;
	Parcelable adapterState;
	ClassLoader loader;

	SavedState(Parcelable superState) {
		super(superState);
	}

	SavedState(Parcel in, ClassLoader loader) {
		super(in, loader);
		// A null loader falls back to this class's loader so adapterState can still be read.
		if (loader == null) {
			loader = getClass().getClassLoader();
		}
		// The read order must match writeToParcel: position first, then adapterState.
		position = in.readInt();
		adapterState = in.readParcelable(loader);
		// Kept so the adapter can restore its state with the same loader.
		this.loader = loader;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(position);
		out.writeParcelable(adapterState, flags);
	}
}
