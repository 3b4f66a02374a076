/*
 * Carries one cgroup entry across a Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so a change to one side must be matched on the other.
 */
package com.elrilix.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/[pid]/cgroup ("id:subsystems:group"); parcel order is id, subsystems, group.
 */
public class ControlGroup implements Parcelable {
    public static final Parcelable.Creator<ControlGroup> CREATOR = new ControlGroupCreator();
    public final int id;
    public final String subsystems;
    public final String group;

    protected ControlGroup(Parcel parcel) {
        this.id = parcel.readInt();
        this.subsystems = parcel.readString();
        this.group = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.subsystems);
        parcel.writeString(this.group);
    }
}
