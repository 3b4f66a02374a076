/*
 * Runnable that snaps the launcher workspace to the stored page index over 1000 ms, then starts
 * the supplied animator set.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;

final class SnapToPageTask implements Runnable {
    final Launcher launcher;
    final int positionIndex;
    final AnimatorSet anim;

    SnapToPageTask(Launcher launcher, int positionIndex, AnimatorSet anim) {
        this.launcher = launcher;
        this.positionIndex = positionIndex;
        this.anim = anim;
    }

    public final void run() {
        launcher.mWorkspace.snapToPage(positionIndex, 1000);
        anim.start();
    }
}
