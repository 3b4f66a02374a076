package com.elrilix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// Writes and reads values in a named preferences file of the app.
public final class SidebarPrefs {
    private static SidebarPrefs sInstance;

    private final Context mContext;

    private SidebarPrefs(Context context) {
        this.mContext = context.getApplicationContext();
    }

    // One for each application; a process has one, a test run a new one for every test.
    public static synchronized SidebarPrefs getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new SidebarPrefs(context);
        }
        return sInstance;
    }

    // The app's default preferences file, the one PreferenceManager reads, so values written
    // under this name are seen by readers of the default preferences.
    public static String getPrefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String prefsName) {
        return mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void putBoolean(String prefsName, String key, boolean value) {
        prefs(prefsName).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String prefsName, String key, boolean defValue) {
        return prefs(prefsName).getBoolean(key, defValue);
    }

    public void putString(String prefsName, String key, String value) {
        prefs(prefsName).edit().putString(key, value).apply();
    }

    public String getString(String prefsName, String key, String defValue) {
        return prefs(prefsName).getString(key, defValue);
    }
}
