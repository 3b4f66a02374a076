/*
 * Applies a folder colour chosen in the picker opened by FolderColorClickListener: it stores the
 * colour for both the open folder and its preview, closes the folder and ends the launcher
 * process.
 */
package com.dranelio.ios14.iphone12.launher;

import android.os.Process;
import android.preference.Preference;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.umeng.analytics.MobclickAgent;

final class FolderButtonColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderColorClickListener clickListener;

    FolderButtonColorChangeListener(FolderColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Picking the colour that is already stored returns early, so the process is not ended.
        if (SettingData.getFolderBackgroundColor(this.clickListener.folder.mLauncher) == ((Integer) newValue).intValue()) {
            return true;
        }
        SettingData.setFolderBackgroundColor(this.clickListener.folder.mLauncher, (Integer) newValue);
        SettingData.setFolderPreviewBackgroundColor(this.clickListener.folder.mLauncher, (Integer) newValue);
        this.clickListener.folder.mLauncher.closeFolder();
        // Lets the analytics library save its data before the process is killed below.
        MobclickAgent.onKillProcess(this.clickListener.folder.mLauncher);
        Process.killProcess(Process.myPid());
        return true;
    }
}
