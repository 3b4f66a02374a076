/*
 * Wraps the folder's completeRunnable() call in a Runnable so it can be posted or handed on and
 * run later.
 */
package com.dranelio.ios14.iphone12.launher;

final class FolderRunDeferredDropTask implements Runnable {
    final Folder folder;

    FolderRunDeferredDropTask(Folder folder) {
        this.folder = folder;
    }

    /**
     * Defers completeRunnable() until this runnable is executed.
     */
    @Override
    public final void run() {
        this.folder.completeRunnable();
    }
}
