/*
 * Runnable that kills the app process by posting KillAppUiTask to the launcher's UI thread.
 */
package com.dranelio.ios14.iphone12.launher;

final class KillAppTask implements Runnable {
    final Launcher launcher;

    KillAppTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.runOnUiThread(new KillAppUiTask(this));
    }
}
