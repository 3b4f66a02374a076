package com.dranelio.ios14.iphone12.launher;

import android.content.ContentValues;

import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;

// One item of the launcher: where it sits and what it is. Items are told apart by instance, not by
// id (the App Library's generated folders share an id), so equals and hashCode stay Object's.
public class ItemInfo {
    public static final long NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    // LauncherProvider.CONTAINER_* or the id of the folder that holds the item.
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    // Set when the item moved on screen and its row still has the old position.
    public boolean requiresDbUpdate = false;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();

    public ItemInfo() {
    }

    void onAddToDatabase(ContentValues values) {
        values.put(LauncherProvider.ITEM_TYPE, itemType);
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screenId);
        values.put(LauncherProvider.CELLX, cellX);
        values.put(LauncherProvider.CELLY, cellY);
        values.put(LauncherProvider.SPANX, spanX);
        values.put(LauncherProvider.SPANY, spanY);
        values.put(LauncherProvider.TITLE, title == null ? null : title.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=(" + cellX + "," + cellY + ") span=(" + spanX + ","
                + spanY + ") title=" + title + ")";
    }
}
