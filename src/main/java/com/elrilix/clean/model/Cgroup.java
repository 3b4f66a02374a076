/*
 * Holds a parcelable proc file snapshot that carries a list of ControlGroup entries after the
 * inherited path and contents.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class Cgroup extends ProcFile {
    public static final Parcelable.Creator<Cgroup> CREATOR = new CgroupCreator();
    public final ArrayList<ControlGroup> controlGroups;

    private Cgroup(Parcel parcel) {
        super(parcel);
        this.controlGroups = parcel.createTypedArrayList(ControlGroup.CREATOR);
    }
    /**
     * The byte argument is unused; this package-private overload lets CgroupCreator reach the
     * private constructor.
     */
    Cgroup(Parcel parcel, byte b) {
        this(parcel);
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The list is written after the base fields, in the same order the constructor reads them.
        parcel.writeTypedList(this.controlGroups);
    }
}
