/*
 * Runs a start-animation runnable on the next global layout of the all-apps host, then unregisters
 * itself so that it fires once.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.ViewTreeObserver;

final class AnimStartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final AppsCustomizeTabHost toView;
    final Runnable startAnimRunnable;

    AnimStartLayoutListener(Launcher launcher,Runnable r,  AppsCustomizeTabHost toView){
        this.launcher = launcher;
        this.startAnimRunnable = r;
        this.toView = toView;
    }
    @Override
    public void onGlobalLayout() {
        try {
            startAnimRunnable.run();
            // The listener is removed only after run returns, and any exception from either step
            // is caught and dropped.
            toView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
