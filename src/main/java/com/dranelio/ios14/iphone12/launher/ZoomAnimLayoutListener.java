/*
 * Runs the zoom start runnable on the next global layout of the all-apps host, then unregisters
 * itself so it fires only once.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.ViewTreeObserver;

final class ZoomAnimLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppsCustomizeTabHost toView;
    final Runnable startAnimRunnable;
    final Launcher launcher;

    ZoomAnimLayoutListener(Launcher launcher, Runnable startAnimRunnable, AppsCustomizeTabHost toView){
        this.launcher = launcher;
        this.toView = toView;
        this.startAnimRunnable  = startAnimRunnable;
    }

    @Override
    public void onGlobalLayout() {
        try {
            startAnimRunnable.run();
            // Removal follows a normal return from run; any exception from either step is caught
            // and discarded.
            toView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
