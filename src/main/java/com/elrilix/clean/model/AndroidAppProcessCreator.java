/*
 * Serves as the Parcelable creator for AndroidAppProcess: it rebuilds one AndroidAppProcess from a
 * Parcel and allocates typed arrays of them.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AndroidAppProcessCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new AndroidAppProcess(in);
    }

    @Override
    final public Object[] newArray(int size) {
        return new AndroidAppProcess[size];
    }
}
