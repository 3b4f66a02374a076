/*
 * Serves as the Parcelable creator for Status, calling its package-private byte overload and
 * allocating Status arrays of the requested size.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new Status(in, (byte) 0);
    }

    @Override
    final public Object[] newArray(int size) {
        return new Status[size];
    }
}
