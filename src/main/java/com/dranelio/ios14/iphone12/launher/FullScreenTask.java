/*
 * Runnable that enters full screen: on Jelly Bean and later it hides the notification bar; on
 * older releases it sets full screen through GestureActionUtil and shows the status bar clone when
 * enabled.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Build;

import com.dranelio.ios14.iphone12.launher.util.GestureActionUtil;

final class FullScreenTask implements Runnable {
    final Launcher launcher;

    FullScreenTask(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            launcher.hideNotificationBar();
        } else {
            GestureActionUtil.setFullScreen(launcher, true);
            if (launcher.isShowStatusBarClone) {
                launcher.setStatusBarCloneVisibility(Boolean.TRUE);
            }
        }
    }
}
