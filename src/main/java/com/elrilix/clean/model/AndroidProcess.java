/*
 * writeToParcel and the Parcel constructor must keep the same field order. AndroidAppProcess
 * writes its own fields after these two, so its reads depend on this order too.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running process by name and pid; parcel order is name, then pid.
 */
public class AndroidProcess implements Parcelable {
    public static final Parcelable.Creator<AndroidProcess> CREATOR = new AndroidProcessCreator();
    public final String name;
    public final int pid;

    protected AndroidProcess(Parcel parcel) {
        this.name = parcel.readString();
        this.pid = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.pid);
    }
}
