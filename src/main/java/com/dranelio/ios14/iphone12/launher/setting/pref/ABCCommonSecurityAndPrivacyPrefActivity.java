/*
 * Builds the security settings screen in code rather than from XML. It creates an empty preference
 * screen, sets it on the activity, then adds two digit-entry text preferences under fixed keys and
 * one entry that opens the hidden-apps screen. Each tap on that entry starts its intent directly.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.InputType;

import com.dranelio.ios14.iphone12.launher.HideAppsShowActivity;
import com.dranelio.ios14.iphone12.launher.Utilities;

/**
 * Security and privacy settings (app lock, hidden apps, guest mode).
 */
public class ABCCommonSecurityAndPrivacyPrefActivity extends UpSettingActivity {

    /**
     * Callers need only a Context, and the launch goes through Utilities.startActivity rather than
     * context.startActivity.
     */
    public static void startPrefActivity(Context context) {
        Utilities.startActivity(context, new Intent(context, ABCCommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Security & privacy");
        // The screen comes from this activity's PreferenceManager, so text preferences added to it
        // save their values under their keys.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        // The unlock screen compares these keys' values with the dots drawn, numbered 1 to 9.
        addPattern(screen, "pref_common_change_unlock_pattern", "App lock pattern");
        addPattern(screen, "pref_common_set_hidden_apps_for_guest_mode", "Guest mode pattern");
        Preference hiddenApps = new Preference(this);
        hiddenApps.setTitle("Hidden apps");
        // There is no click listener: a Preference holding an intent starts that activity when
        // tapped.
        hiddenApps.setIntent(new Intent(this, HideAppsShowActivity.class));
        screen.addPreference(hiddenApps);
    }

    private void addPattern(PreferenceScreen screen, String key, String title) {
        EditTextPreference pattern = new EditTextPreference(this);
        pattern.setKey(key);
        pattern.setTitle(title);
        pattern.setSummary("The dots in order, e.g. 1235");
        // This limits the dialog's keyboard to digits, but the saved value is still a String.
        pattern.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        screen.addPreference(pattern);
    }
}
