/*
 * Waits SCALE_ANIMATION_DELAYED, then logs the tap and opens a settings screen chosen by the
 * launcher's current overview edit mode.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.util.GestureActionUtil;
import com.welrovan.os14.analytics.AnalyticsUtil;

final class OverviewSettingsClickListener implements View.OnClickListener {
    final Launcher launcher;

    OverviewSettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                AnalyticsUtil.onEvent(launcher, "202006_edit_mode_click", "os13setting");
                AnalyticsUtil.onEvent(launcher, "edit_mode_click_item_p", "os14setting");
                // Edit modes 2, 3 and 4 open the system settings and log an extra event. Every
                // other mode opens the launcher's own settings.
                if (launcher.mCurOverviewEditMode != 2 && launcher.mCurOverviewEditMode != 4 && launcher.mCurOverviewEditMode != 3) {
                    launcher.startSettings();
                } else {
                    GestureActionUtil.startSystemSettings(launcher);
                    AnalyticsUtil.onEvent(launcher.getApplicationContext(), "editMode", "SYS_setting");
                }
            }
        };
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
