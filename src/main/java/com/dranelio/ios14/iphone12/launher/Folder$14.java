package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class Folder$14 implements Runnable {
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;
    final Folder folder;

    Folder$14(Folder folder, View view, DropTarget.DragObject dragObject, boolean z, boolean z2) {
        this.folder = folder;
        this.target = view;
        this.dragObject = dragObject;
        this.isFlingToDelete = z;
        this.success = z2;
    }

    /**
     * Deferred drop completion with the captured arguments unchanged. The deferred action
     * is cleared only after onDropCompleted returns.
     */
    @Override
    public final void run() {
        this.folder.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        this.folder.mDeferredAction = null;
    }
}
