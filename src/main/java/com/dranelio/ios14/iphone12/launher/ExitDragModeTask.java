/*
 * Runnable that leaves spring-loaded drag mode, passing true unless the stored result code equals
 * RESULT_CANCELED.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;

final class ExitDragModeTask implements Runnable {
    final Launcher launcher;
    final int resultCode;

    ExitDragModeTask(Launcher launcher, int resultCode) {
        this.launcher = launcher;
        this.resultCode = resultCode;
    }

    public final void run() {
        launcher.exitSpringLoadedDragModeDelayed((resultCode != Activity.RESULT_CANCELED), false);
    }
}
