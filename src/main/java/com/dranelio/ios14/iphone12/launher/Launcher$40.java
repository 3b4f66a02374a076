package com.dranelio.ios14.iphone12.launher;

final class Launcher$40 implements Runnable {
    final Launcher launcher;

    Launcher$40(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.mWorkspace.exitOverviewMode(false);
    }
}
