/*
 * Serves as the Parcelable creator for Cgroup, calling its package-private byte overload and
 * allocating Cgroup arrays.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CgroupCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new Cgroup(in, (byte) 0);
    }

    @Override
    final public Object[] newArray(int size) {
        return new Cgroup[size];
    }
}
