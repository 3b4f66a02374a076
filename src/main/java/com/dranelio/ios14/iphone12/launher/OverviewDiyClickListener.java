/*
 * Logs the DIY-desktop tap at once, then switches the launcher into edit mode with the add panel
 * after SCALE_ANIMATION_DELAYED.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.welrovan.os14.analytics.AnalyticsUtil;

final class OverviewDiyClickListener implements View.OnClickListener {
    final Launcher launcher;

    OverviewDiyClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsUtil.onEvent(launcher, "202006_edit_mode_click", "diy_desktop");
        AnalyticsUtil.onEvent(launcher, "edit_mode_click_item_p", "diy_desktop");
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                launcher.overviewModeWithAddEdit();
            }
        };
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        // The delay lets the overview scale animation finish first.
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
