/*
 * Runnable that records the current app version through AppUtil, but only when AppUtil reports the
 * user as an old user.
 */
package com.dranelio.ios14.iphone12.launher;

import com.dranelio.ios14.iphone12.launher.util.AppUtil;

final class OldUserVersionTask implements Runnable {
    final Launcher launcher;

    OldUserVersionTask(Launcher launcher) {
        this.launcher = launcher;
    }
    
    public final void run() {
        if (AppUtil.isOldUser(launcher)) {
            AppUtil.setCurrentVersion(launcher);
        }
    }
}
