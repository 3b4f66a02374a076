package com.dranelio.ios14.iphone12.launher;

final class Folder$6 implements Runnable {
    final Folder folder;

    Folder$6(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Once this runs, the folder's layer type is reset to 0 (LAYER_TYPE_NONE).
        this.folder.setLayerType(0, null);
    }
}
