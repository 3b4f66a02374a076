/*
 * Serves as the Parcelable creator for Statm, using its two-argument constructor with a zero byte
 * and allocating arrays.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StatmCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new Statm(in, (byte) 0);
    }

    @Override
    final public Object[] newArray(int size) {
        return new Statm[size];
    }
}
