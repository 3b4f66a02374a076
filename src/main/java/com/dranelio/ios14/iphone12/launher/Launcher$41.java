package com.dranelio.ios14.iphone12.launher;

final class Launcher$41 implements Runnable {
    final Launcher launcher;

    Launcher$41(Launcher launcher, LauncherLoadingRippleBackground loadingRippleBackground) {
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
