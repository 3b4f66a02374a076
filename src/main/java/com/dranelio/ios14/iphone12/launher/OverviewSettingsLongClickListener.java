/*
 * A long press on the settings button opens the system settings after SCALE_ANIMATION_DELAYED.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.util.GestureActionUtil;

final class OverviewSettingsLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    OverviewSettingsLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                GestureActionUtil.startSystemSettings(launcher);
            }
        };
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
        // True consumes the long press, so no click follows it.
        return true;
    }
}
