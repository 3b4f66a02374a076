/*
 * Wraps the launcher's call that makes its workspace leave overview mode in a Runnable, so that
 * call can run later as a task.
 */
package com.dranelio.ios14.iphone12.launher;

final class ExitOverviewModeRunnable implements Runnable {
    final Launcher launcher;

    ExitOverviewModeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.mWorkspace.exitOverviewMode(false);
    }
}
