/*
 * Serves as the Parcelable creator for AndroidProcess: it rebuilds one AndroidProcess from a
 * Parcel and allocates typed arrays of that type.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidProcessCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new AndroidProcess(in);
    }

    @Override
    final public Object[] newArray(int size) {
        return new AndroidProcess[size];
    }
}
