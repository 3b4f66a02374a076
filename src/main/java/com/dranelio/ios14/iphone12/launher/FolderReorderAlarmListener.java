package com.dranelio.ios14.iphone12.launher;

final class FolderReorderAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderReorderAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        // With a paged view, cells shift by rank, and the target becomes the new empty rank so the
        // next alarm continues from there. Otherwise the two cells go to realTimeReorder.
        if (this.folder.mFolderPagedView != null) {
            this.folder.mFolderPagedView.realTimeReorder(this.folder.mEmptyCellRank, this.folder.mTargetRank);
            this.folder.mEmptyCellRank = this.folder.mTargetRank;
            return;
        }
        Folder.realTimeReorder(this.folder, this.folder.mEmptyCell, this.folder.mTargetCell);
    }
}
