/*
 * Defines a ProcFile with no extra fields; the unused byte overload lets StatusCreator reach the
 * private constructor.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status extends ProcFile {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    private Status(Parcel parcel) {
        super(parcel);
    }
    Status(Parcel parcel, byte b) {
        this(parcel);
    }
}
