/*
 * Runnable that scrolls the launcher workspace to the stored page over 1000 ms and then starts the
 * given animator set.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;

final class SnapToPageAnimTask implements Runnable {
    final Launcher launcher;
    final int positionIndex;
    final AnimatorSet anim;

    SnapToPageAnimTask(Launcher launcher, int positionIndex, AnimatorSet anim) {
        this.launcher = launcher;
        this.positionIndex = positionIndex;
        this.anim = anim;
    }

    public void run() {
        launcher.mWorkspace.snapToPage(positionIndex, 1000);
        anim.start();
    }
}
