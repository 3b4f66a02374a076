/*
 * When the alarm fires, finishes the folder's drag-exit handling through Folder.completeDragExit.
 */
package com.dranelio.ios14.iphone12.launher;

final class FolderExitAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderExitAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
