package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * /proc/[pid]/stat as a ProcFile; parcel order is path, then contents.
 */
public final class Stat extends ProcFile {
    public static final Parcelable.Creator<Stat> CREATOR = new StatCreator();

    private Stat(Parcel parcel) {
        super(parcel);
    }

    Stat(Parcel parcel, byte b) {
        this(parcel);
    }
}
