package com.dranelio.ios14.iphone12.launher;

final class FolderContentLayerResetTask implements Runnable {
    final Folder folder;

    FolderContentLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the content's layer type is reset to 0 (LAYER_TYPE_NONE).
        this.folder.mContent.setLayerType(0, null);
    }
}
