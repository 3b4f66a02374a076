/*
 * Runs the ripple background's start-up when posted: init comes first and then showWaveAnimation,
 * so the wave animation always starts on an initialized background.
 */
package com.dranelio.ios14.iphone12.launher;

final class LoadingRippleStartRunnable implements Runnable {
    final Launcher launcher;

    LoadingRippleStartRunnable(Launcher launcher, LauncherLoadingRippleBackground loadingRippleBackground) {
        this.launcher = launcher;
        this.loadingRippleBackground = loadingRippleBackground;
    }

    final LauncherLoadingRippleBackground loadingRippleBackground;

    @Override
    public final void run() {
        loadingRippleBackground.init();
        loadingRippleBackground.showWaveAnimation();
    }
}
