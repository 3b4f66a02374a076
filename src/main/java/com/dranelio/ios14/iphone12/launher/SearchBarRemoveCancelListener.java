/*
 * Cancel button of the dialog about removing the desktop search bar. It logs the cancel and closes
 * the dialog, leaving the setting unchanged.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.welrovan.os14.analytics.AnalyticsLogger;

final class SearchBarRemoveCancelListener implements View.OnClickListener {
    final Launcher launcher;
    final MaterialDialog dialog;

    SearchBarRemoveCancelListener(final Launcher launcher, final MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        AnalyticsLogger.logEvent(this.launcher.getApplicationContext(), "click_desktop_search_cancel");
        this.dialog.dismiss();
    }
}
