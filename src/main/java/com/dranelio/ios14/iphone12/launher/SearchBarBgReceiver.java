/*
 * Broadcast receiver that refreshes the launcher's search bar time when the search bar background
 * setting is 3 or 4; for any other value the broadcast is ignored.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

final class SearchBarBgReceiver extends BroadcastReceiver {
    final Launcher launcher;

    SearchBarBgReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onReceive(Context context, Intent intent) {
        // The setting is read twice, once for each value compared.
        if(SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            launcher.updateSearchTime();
        }
    }
}
