/*
 * Runnable run after TidyFolderTask: it calls the workspace's left-up tidy once the system folder
 * has been cleaned.
 */
package com.dranelio.ios14.iphone12.launher;

final class TidyDoneTask implements Runnable {
    final TidyFolderTask parent;

    TidyDoneTask(TidyFolderTask parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.launcher.mWorkspace.tidyByShakeLeftUp();
    }
}
