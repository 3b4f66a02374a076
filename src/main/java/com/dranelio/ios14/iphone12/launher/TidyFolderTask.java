/*
 * Runnable that removes from the system folder each shortcut whose intent matches an item in
 * addItems. Matching compares the intent strings, and each match is also deleted from the
 * database. Afterwards it always posts TidyDoneTask, which starts the workspace tidy.
 */
package com.dranelio.ios14.iphone12.launher;

import java.util.ArrayList;

final class TidyFolderTask implements Runnable {
    final Launcher launcher;
    final ArrayList addItems;

    TidyFolderTask(Launcher launcher, ArrayList addItems){
        this.launcher = launcher;
        this.addItems = addItems;
    }

    @Override
    public void run() {
        // When the system folder icon or its info is absent, no item is removed, but the tidy
        // still runs.
        FolderIcon fIcon = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (fIcon != null) {
            FolderInfo info = fIcon.getFolderInfo();
            if (info != null) {
                // Each added item must be a ShortcutInfo; items with no intent are skipped.
                for (int i = 0; i < addItems.size(); i++) {
                    ShortcutInfo item = (ShortcutInfo) addItems.get(i);
                    if (item.intent != null) {
                        for (int n = 0; n < info.contents.size(); n++) {
                            ShortcutInfo item2 = info.contents.get(n);
                            // Intents are compared through toString, so two intents count as equal
                            // when their string forms match.
                            if (item2.intent != null && item2.intent.toString().equals(item.intent.toString())) {
                                fIcon.getFolderInfo().remove(item2, false);
                                // Its row goes too, or a relaunch puts it back in the folder.
                                LauncherModel.deleteItemFromDatabase(launcher, item2);
                                // Only the first matching entry is removed for each added item;
                                // duplicates of the same intent stay.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The tidy is posted after the loop, so it sees the folder with every matched item already
        // removed.
        TidyDoneTask task = new TidyDoneTask(this);
        launcher.runOnHandlerThreadUiThread(task);
    }
}
