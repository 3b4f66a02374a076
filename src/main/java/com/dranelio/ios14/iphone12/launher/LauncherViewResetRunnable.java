/*
 * Returns the launcher view to its resting position: moveY is zeroed, the frame layout margins are
 * set from it, and any animation on the view is cleared.
 */
package com.dranelio.ios14.iphone12.launher;

final class LauncherViewResetRunnable implements Runnable {
    final Launcher launcher;
    LauncherViewResetRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.moveY = 0;
        android.widget.FrameLayout.LayoutParams rl_parms=(android.widget.FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams();
        rl_parms.topMargin = launcher.moveY;
        // With moveY at 0, both the top and bottom margins become 0.
        rl_parms.bottomMargin = -launcher.moveY;
        launcher.mLauncherView.setLayoutParams(rl_parms);
        launcher.mLauncherView.clearAnimation();
    }
}
