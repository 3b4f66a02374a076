package com.dranelio.ios14.iphone12.launher;

final class FolderLayerResetTask implements Runnable {
    final Folder folder;

    FolderLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the folder's layer type is reset to 0 (LAYER_TYPE_NONE).
        this.folder.setLayerType(0, null);
    }
}
