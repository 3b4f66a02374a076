/*
 * Shows the app drawer sort and slide settings and keeps the quick A–Z bar option in step with the
 * chosen sort. Both list preferences report each change to LauncherSetting.GAOnPreferenceChange.
 * Choosing sort 3 does not accept the value at once. It opens DraggableGridViewPagerTestActivity
 * with request 301, and onActivityResult commits the value when that activity returns RESULT_OK.
 * saveTheSortState holds the last accepted sort and is shared by the listener and the result
 * handler; onCreate seeds it from SettingData, and the A–Z checkbox stays enabled only while it is
 * 0.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.sub.IconListPreference;
import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;

public final class DrawerSortPreference extends PreferenceFragment {
    private IconListPreference pref_apps_sort_new_second;
    CheckBoxPreference pref_drawer_enable_quick_A_Z_bar;
    /**
     * Holds -1 until onCreate loads the stored sort, then mirrors the last accepted sort; for
     * example, 0 enables the A–Z bar and 3 disables it.
     */
    int saveTheSortState = -1;

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 301 is the request started from the sort listener. This
        // writes "3" itself because the listener refused the change while the activity was open.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            // A cancelled or failed result leaves both the stored state and the list value as they
            // were.
            this.saveTheSortState = 3;
            CheckBoxPreference checkBoxPreference = this.pref_drawer_enable_quick_A_Z_bar;
            if (checkBoxPreference != null) {
                checkBoxPreference.setEnabled(false);
            }
            IconListPreference iconListPreference = this.pref_apps_sort_new_second;
            if (iconListPreference != null) {
                iconListPreference.setValue(String.valueOf(saveTheSortState));
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_sort_preferences);
        this.pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

        IconListPreference iconListPreference =
                (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (iconListPreference != null) {
            iconListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    LauncherSetting.GAOnPreferenceChange(preference, newValue);
                    return true;
                }
            });
        }
        this.pref_apps_sort_new_second =
                (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (this.pref_apps_sort_new_second != null) {
            this.pref_apps_sort_new_second.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public final boolean onPreferenceChange(Preference preference, Object newValue) {
                            int sort;
                            LauncherSetting.GAOnPreferenceChange(preference, newValue);
                            // newValue is the entry's value string, and a non-numeric value makes
                            // parseInt throw NumberFormatException.
                            sort = Integer.parseInt((String) newValue);
                            // Sort 3 always launches the arrangement screen. Returning false
                            // rejects the new value, unless 3 is already the accepted sort, in
                            // which case the code falls through and keeps it.
                            if (sort == 3) {
                                Intent intent = new Intent(
                                        getActivity(), DraggableGridViewPagerTestActivity.class);
                                startActivityForResult(intent, 301);
                                if (saveTheSortState != 3) {
                                    return false;
                                }
                            }
                            saveTheSortState = sort;
                            // Only sort 0 enables the quick A–Z bar; switching from 0 to 1, for
                            // example, disables it.
                            pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
                            return true;
                        }
                    });
        }

        // Reads the persisted sort so the checkbox starts enabled or disabled to match, before any
        // change event arrives.
        this.saveTheSortState = SettingData.getAppsSort(getActivity());
        this.pref_drawer_enable_quick_A_Z_bar.setEnabled(this.saveTheSortState == 0);
    }
}
