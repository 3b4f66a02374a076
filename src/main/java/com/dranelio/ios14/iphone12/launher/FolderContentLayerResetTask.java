package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderContentLayerResetTask implements Runnable {
    final Folder folder;

    FolderContentLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the content's layer type is reset to none.
        this.folder.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
