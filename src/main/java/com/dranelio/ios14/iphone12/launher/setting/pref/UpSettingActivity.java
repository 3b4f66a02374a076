/*
 * Base for settings screens that show an up arrow in the action bar and close when it is tapped.
 * Subclasses must call super.onCreate so the bar gets set up.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

// A settings screen whose action bar's up arrow closes it.
public abstract class UpSettingActivity extends BaseSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // A theme without an action bar returns null here, and the setup is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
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
