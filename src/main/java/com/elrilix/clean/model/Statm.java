package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * /proc/[pid]/statm as a ProcFile; parcel order is path, then contents.
 */
public final class Statm extends ProcFile {
    public static final Parcelable.Creator<Statm> CREATOR = new StatmCreator();

    private Statm(Parcel parcel) {
        super(parcel);
    }

    Statm(Parcel parcel, byte b) {
        this(parcel);
    }
}
