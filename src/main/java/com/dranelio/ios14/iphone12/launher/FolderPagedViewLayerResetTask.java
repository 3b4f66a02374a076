package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderPagedViewLayerResetTask implements Runnable {
    final Folder folder;

    FolderPagedViewLayerResetTask(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the paged view's layer type is reset to none.
        this.folder.mFolderPagedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
