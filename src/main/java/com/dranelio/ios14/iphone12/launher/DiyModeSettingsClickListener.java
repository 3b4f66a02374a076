/*
 * A click on the DIY-mode settings button runs Launcher.startSettings later, from the handler of
 * the window's decor view, rather than calling it at once.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class DiyModeSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;

    DiyModeSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // The runnable calls back into the launcher this listener was built with, and a new one is
        // made on each click.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                launcher.startSettings();
            }
        };
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        // Opens the launcher's settings after SCALE_ANIMATION_DELAYED ms; this button logs no
        // analytics events.
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
