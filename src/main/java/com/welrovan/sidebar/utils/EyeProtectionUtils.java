/*
 * Reads and writes one boolean flag in the default shared preferences, which are opened lazily on
 * first use and cached in a static field.
 */
package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Whether the eye-protection filter is on, kept in the default preferences beside its schedule.
 */
public class EyeProtectionUtils {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        if (sPrefs == null) {
            // The application context is used, so the cached preferences hold on to no activity.
            sPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    public static boolean isEyeProtectionOn(Context context) {
        init(context);
        // The filter counts as off when the key has never been written.
        return sPrefs.getBoolean("pref_eye_protection_mode", false);
    }

    public static void setEyeProtectionOn(Context context, boolean on) {
        init(context);
        sPrefs.edit().putBoolean("pref_eye_protection_mode", on).apply();
    }
}
