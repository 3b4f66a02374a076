package com.dranelio.ios14.iphone12.launher;

import android.os.Bundle;

import com.dranelio.ios14.iphone12.launher.setting.pref.DrawerSortPreference;
import com.dranelio.ios14.iphone12.launher.setting.pref.UpSettingActivity;

/**
 * App drawer settings: hosts the drawer sort fragment with the settings theme and bars.
 */
public class ABCDrawerPrefActivity extends UpSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DrawerSortPreference()).commit();
        }
    }
}
