/*
 * Defines a File whose path and text contents travel through a Parcel. The path is written first
 * and the contents second, and the constructor reads them back in that same order.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ProcFile extends File implements Parcelable {
    public static final Parcelable.Creator<ProcFile> CREATOR = new ProcFileCreator();
    public final String contents;

    protected ProcFile(Parcel parcel) {
        super(parcel.readString());
        this.contents = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public long length() {
        return (long) this.contents.length();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getAbsolutePath());
        parcel.writeString(this.contents);
    }
}
