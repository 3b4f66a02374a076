package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderLayerResetTask implements Runnable {
    final Folder folder;

    FolderLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the folder's layer type is reset to none.
        this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
