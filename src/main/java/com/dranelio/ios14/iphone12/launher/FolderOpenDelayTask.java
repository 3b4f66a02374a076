/*
 * Runnable posted after a folder opens: it scrolls the folder's paged view to the stored page over
 * 1000 ms, then starts the given animation.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;

final class FolderOpenDelayTask implements Runnable {
    final FolderOpenListener parent;
    final AnimatorSet anim;

    FolderOpenDelayTask(FolderOpenListener parent, AnimatorSet anim) {
        this.parent = parent;
        this.anim = anim;
    }

    public void run() {
        parent.folderPagedView.snapToPage(parent.positionFolderPageIndex, 1000);
        anim.start();
    }
}
