/*
 * Runnable that recreates the launcher activity when run.
 */
package com.dranelio.ios14.iphone12.launher;

final class RecreateLauncherTask implements Runnable {
    final Launcher launcher;

    RecreateLauncherTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        launcher.recreate();
    }
}
