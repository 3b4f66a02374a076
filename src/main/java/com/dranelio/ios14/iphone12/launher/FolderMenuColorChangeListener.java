/*
 * Applies a folder colour chosen from the picker opened by the folder menu, the same way
 * FolderButtonColorChangeListener does: it stores the colour for the folder and its preview,
 * closes the folder and ends the process.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Process;
import android.preference.Preference;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.umeng.analytics.MobclickAgent;

final class FolderMenuColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderMenuItemListener dropDownListener;

    FolderMenuColorChangeListener(FolderMenuItemListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer; a colour equal to the stored one returns early without
        // ending the process.
        if (SettingData.getFolderBackgroundColor(this.dropDownListener.folder.mLauncher) == ((Integer) newValue).intValue()) {
            return true;
        }
        SettingData.setFolderBackgroundColor(this.dropDownListener.folder.mLauncher, (Integer) newValue);
        SettingData.setFolderPreviewBackgroundColor(this.dropDownListener.folder.mLauncher, (Integer) newValue);
        this.dropDownListener.folder.mLauncher.closeFolder();
        MobclickAgent.onKillProcess(this.dropDownListener.folder.mLauncher);
        Process.killProcess(Process.myPid());
        return true;
    }
}
