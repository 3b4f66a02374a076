package com.dranelio.ios14.iphone12.launher;

final class Folder$7 implements Runnable {
    final Folder folder;

    Folder$7(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the paged view's layer type is reset to 0 (LAYER_TYPE_NONE).
        this.folder.mFolderPagedView.setLayerType(0, null);
    }
}
