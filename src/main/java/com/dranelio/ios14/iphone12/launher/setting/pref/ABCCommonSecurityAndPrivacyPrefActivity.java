package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.MenuItem;

import com.dranelio.ios14.iphone12.launher.HideAppsShowActivity;

/**
 * Security and privacy settings (app lock, hidden apps, guest mode).
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends BaseSettingActivity {

    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class);
        // A non-activity context needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Security & privacy");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        // The unlock screen compares these keys' values with the dots drawn, numbered 1 to 9.
        addPattern(screen, "pref_common_change_unlock_pattern", "App lock pattern");
        addPattern(screen, "pref_common_set_hidden_apps_for_guest_mode", "Guest mode pattern");
        Preference hiddenApps = new Preference(this);
        hiddenApps.setTitle("Hidden apps");
        hiddenApps.setIntent(new Intent(this, HideAppsShowActivity.class));
        screen.addPreference(hiddenApps);
    }

    private void addPattern(PreferenceScreen screen, String key, String title) {
        EditTextPreference pattern = new EditTextPreference(this);
        pattern.setKey(key);
        pattern.setTitle(title);
        pattern.setSummary("The dots in order, e.g. 1235");
        pattern.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        screen.addPreference(pattern);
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
