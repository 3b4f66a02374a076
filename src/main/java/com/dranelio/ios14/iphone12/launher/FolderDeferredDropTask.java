/*
 * Captures one drop-completion call on a Folder so it can run later: the constructor stores the
 * target view, drag object and two flags, and run() passes them to Folder.onDropCompleted.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderDeferredDropTask implements Runnable {
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;
    final Folder folder;

    /**
     * Nothing is checked or copied here, so the drag object is held by reference and later changes
     * to it show when run() fires.
     */
    FolderDeferredDropTask(Folder folder, View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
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
