/*
 * Go-button callback for the set-default-launcher dialog: it dismisses the dialog, starts the
 * default-launcher setup step and logs the analytics event for the click.
 */
package com.dranelio.ios14.iphone12.launher;

import com.welrovan.os14.analytics.AnalyticsLogger;

final class DefaultLauncherGoListener implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final SetDefaultLauncherDialog dialog;

    DefaultLauncherGoListener(Launcher launcher, SetDefaultLauncherDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onGoButtonClick() {
        dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(launcher);
        AnalyticsLogger.logEvent(launcher.getApplicationContext(), "rate_popup_click_go");
    }
}
