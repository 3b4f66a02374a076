/*
 * When run, closes the folder and switches the launcher to spring-loaded drag mode, but only if a
 * drag is still in progress by then.
 */
package com.dranelio.ios14.iphone12.launher;

final class FolderDragExitCloseTask implements Runnable {
    final Folder folder;

    FolderDragExitCloseTask(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        if (this.folder.mLauncher.getDragController().isDragging()) {
            this.folder.mLauncher.enterSpringLoadedDragMode();
            this.folder.mLauncher.closeFolder();
        }
    }
}
