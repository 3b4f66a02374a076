package com.dranelio.ios14.iphone12.launher;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.dranelio.ios14.iphone12.launher.setting.pref.BaseSettingActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.DrawerSortPreference;

/**
 * App drawer settings: hosts the drawer sort fragment with the settings theme and bars.
 */
public class ABCDrawerPrefActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DrawerSortPreference()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
