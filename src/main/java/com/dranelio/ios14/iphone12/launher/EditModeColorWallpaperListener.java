/*
 * Saves the color picked in edit mode as the desktop color wallpaper and applies it to the desktop
 * right away.
 */
package com.dranelio.ios14.iphone12.launher;

import android.preference.Preference;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

final class EditModeColorWallpaperListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView pagedView;

    EditModeColorWallpaperListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The picker hands the chosen color as an Integer, which is stored before the desktop
        // reads it back.
        SettingData.setDesktopKKColorWallpaper(this.pagedView.mLauncher, (Integer) newValue);
        // The desktop shows it at once, as LauncherBroadcastReceiver does for
        // ACTION_UPDATA_COLOR_WALLPAPER.
        this.pagedView.mLauncher.setDesktopColorWallpaper();
        // Returning true lets the preference keep the new value.
        return true;
    }
}
