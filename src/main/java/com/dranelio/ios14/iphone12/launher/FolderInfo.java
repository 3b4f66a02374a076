/*
 * Holds a folder's shortcuts in contents and passes each add or remove on to registered listeners,
 * such as FolderIcon, which rebuilds its preview. Listeners are called only after contents has
 * changed, so they already see the new list.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.util.ArrayList;

public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    // Make-cover mode; the ids of folders where it is off are kept in SettingData.
    public boolean isMakefolder = true;
    public boolean isToolboxfolder = false;
    private final ArrayList<FolderListener> mListeners = new ArrayList<>();

    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item, boolean animate);
    }

    public FolderInfo() {
        itemType = LauncherProvider.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onAdd(item);
        }
    }

    public void remove(ShortcutInfo item, boolean animate) {
        // Listeners are called even when the item was not in contents.
        contents.remove(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onRemove(item, animate);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice hears each change twice.
     */
    public void addListener(FolderListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        mListeners.remove(listener);
    }

    // Drops ":<id>;" from the stored make-cover key, turning the mode back on for that folder.
    public static void removeMakeCoverKey(Context context, long id) {
        // String.replace drops every match, e.g. id 5 turns ":3;:5;" into ":3;", and ":1;" never
        // matches inside ":12;".
        String key = SettingData.getFolderMakeCoverKey(context);
        SettingData.setFolderMakeCoverKey(context, key.replace(":" + id + ";", ""));
    }
}
