/*
 * Serves as the Parcelable creator for ControlGroup: it rebuilds one ControlGroup from a Parcel
 * and allocates ControlGroup arrays.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ControlGroupCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel in) {
        return new ControlGroup(in);
    }

    @Override
    final public Object[] newArray(int size) {
        return new ControlGroup[size];
    }
}
