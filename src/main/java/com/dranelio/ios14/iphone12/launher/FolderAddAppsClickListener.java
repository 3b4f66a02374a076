/*
 * Handles a tap on an open folder's add button: unless e_2.a(...) is true, it either shows the
 * desktop lock dialog or asks the launcher to add apps to this folder, logging the same analytics
 * event on both paths.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.UIUtil;
import com.welrovan.os14.ad.billing.e_2;

final class FolderAddAppsClickListener implements View.OnClickListener {
    final Folder folder;

    FolderAddAppsClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        if (!e_2.a(this.folder.mLauncher)) {
            // The lock dialog wins only while the desktop lock setting is on and the unlock
            // setting is off.
            if (SettingData.getDesktopLockDesktop(this.folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(this.folder.mLauncher)) {
                UIUtil.showDesktopLockDialog(this.folder.mLauncher, this.folder.mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
                return;
            }
            LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", this.folder.mLauncher);
            this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
        }
    }
}
