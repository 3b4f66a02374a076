package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app's process: AndroidProcess plus whether it runs in the foreground and its uid; parcel
 * order is name, pid, foreground, uid.
 */
public class AndroidAppProcess extends AndroidProcess {
    public static final Parcelable.Creator<AndroidAppProcess> CREATOR = new AndroidAppProcessCreator();
    public final boolean foreground;
    public final int uid;

    protected AndroidAppProcess(Parcel parcel) {
        super(parcel);
        this.foreground = parcel.readByte() != 0;
        this.uid = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (this.foreground ? 1 : 0));
        parcel.writeInt(this.uid);
    }
}
