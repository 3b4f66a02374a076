/*
 * Confirm button of the dialog about removing the desktop search bar. It stores the bar as hidden,
 * then resets the bar and workspace. Last, it logs the removal and closes the dialog.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.analytics.AnalyticsLogger;

final class SearchBarRemoveConfirmListener implements View.OnClickListener {
    final Launcher launcher;
    final MaterialDialog dialog;

    SearchBarRemoveConfirmListener(final Launcher launcher, final MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        SettingData.setShowSearchBar(this.launcher.getApplicationContext(), false);
        this.launcher.resetSearcherBarAndResetWorkspace();
        AnalyticsLogger.logEvent(this.launcher.getApplicationContext(), "click_desktop_search_remove");
        this.dialog.dismiss();
    }
}
