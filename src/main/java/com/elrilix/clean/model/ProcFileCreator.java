/*
 * Serves as the Parcelable creator for ProcFile, reading it through the protected constructor and
 * allocating ProcFile arrays.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProcFileCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new ProcFile(in);
    }

    @Override
    final public Object[] newArray(int size) {
        return new ProcFile[size];
    }
}
