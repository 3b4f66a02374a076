package com.dranelio.ios14.iphone12.launher;

final class FolderPagedViewLayerResetTask implements Runnable {
    final Folder folder;

    FolderPagedViewLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the paged view's layer type is reset to 0 (LAYER_TYPE_NONE).
        this.folder.mFolderPagedView.setLayerType(0, null);
    }
}
