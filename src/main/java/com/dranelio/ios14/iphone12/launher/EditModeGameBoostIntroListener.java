/*
 * OK-button listener for the game boost folder intro that EditModePagedView.showIntroOnce builds;
 * the flag it saves is what showIntroOnce reads to skip the dialog on later calls.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.elrilix.prefs.SidebarPrefs;

/**
 * Marks the game boost folder intro as seen, then closes the dialog.
 */
final class EditModeGameBoostIntroListener implements View.OnClickListener {
    final EditModePagedView pagedView;
    final MaterialDialog dialog;

    EditModeGameBoostIntroListener(EditModePagedView pagedView, MaterialDialog dialog) {
        this.pagedView = pagedView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The key and the pref name must match what addGameBoostFolder hands to showIntroOnce, or
        // the intro keeps showing each time.
        SidebarPrefs.getInstance(this.pagedView.mLauncher)
                .putBoolean(SidebarPrefs.getPrefName(this.pagedView.mLauncher),
                   "KEY_EVER_INTRO_GAMEBOOST_FOLDER",
                   true);
        this.dialog.dismiss();
    }
}
