/*
 * Creates a folder from the dragged views, and logs it, only while the create-folder tip is shown
 * and the drag controller allows a folder.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.welrovan.os14.analytics.AnalyticsUtil;

final class OverviewCreateFolderClickListener implements View.OnClickListener {
    final Launcher launcher;

    OverviewCreateFolderClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        if (launcher.mOverviewCreateFolderTip.getVisibility() != View.VISIBLE) {
            return;
        }
        // A null drag controller means no folder is made.
        if (launcher.mDragController != null && launcher.mDragController.isEnableCreateFolder(-1, true)) {
            AnalyticsUtil.onEvent(launcher, "202006_edit_mode_click", "create_folder");
            AnalyticsUtil.onEvent(launcher, "edit_mode_click_item_p", "create_folder");
            launcher.mWorkspace.createFolderWithDragviews();
        }
    }
}
