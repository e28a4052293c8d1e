/*
 * Gives Parcelable a way to rebuild ImageShower.SavedState from a Parcel, one object at a time or
 * as a typed array.
 */
package ru.dravator.matrixoperations.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ImageShower's saved state from a Parcel.
 */
class SavedStateCreator implements Parcelable.Creator<ImageShower.SavedState> {

    @Override
    public ImageShower.SavedState createFromParcel(Parcel in) {
        return new ImageShower.SavedState(in);
    }

    @Override
    public ImageShower.SavedState[] newArray(int size) {
        return new ImageShower.SavedState[size];
    }
}
