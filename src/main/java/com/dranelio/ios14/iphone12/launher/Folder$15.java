package com.dranelio.ios14.iphone12.launher;

final class Folder$15 implements Runnable {
    final Folder folder;

    Folder$15(Folder folder) {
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
