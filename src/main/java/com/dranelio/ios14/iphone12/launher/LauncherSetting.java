package com.dranelio.ios14.iphone12.launher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.DisplayPreActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.ExpandablePreferenceGroup;
import com.dranelio.ios14.iphone12.launher.setting.pref.LibrarySettingActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.UpSettingActivity;
import com.dranelio.ios14.iphone12.launher.setting.sub.CardPreferenceBorder;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomPreference;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomSwitchPreference;
import com.dranelio.ios14.iphone12.launher.util.UIUtil;
import com.elrilix.launcherguide.HomeReset;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.os14.analytics.AnalyticsLogger;

/**
 * The launcher's settings entry. Its rows are built in code: set as default launcher, display,
 * App Library, app drawer, the expandable control-center group and security. A caller may name a
 * row (startLauncherSetting) that is scrolled to and, when asked, brought out of its group.
 */
public class LauncherSetting extends UpSettingActivity {
    ExpandablePreferenceGroup mControlCenter;

    public static void startLauncherSetting(Context context) {
        startLauncherSetting(context, null, false);
    }

    public static void startLauncherSetting(Context context, String key, boolean open) {
        Intent intent = new Intent(context, LauncherSetting.class);
        intent.putExtra("extra_pref_key", key);
        intent.putExtra("extra_pref_open", open);
        Utilities.startActivity(context, intent);
    }

    // Opens the system's home chooser or settings with the set-default guide on top.
    public static void makeDefaultLauncherPre(Context context) {
        HomeReset.promptDefaultLauncher(context);
    }

    // Tells the user that app lock needs a password first. OK opens the security settings for a
    // result under requestCode.
    public static void showNoticesPrefDialog(final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("App lock")
                .setMessage("Set an unlock pattern first, then choose the apps to lock.")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(activity, ABCCommonSecurityAndPrivacyPrefActivity.class), requestCode))
                .show();
    }

    // Logs the use of a prime feature; it gates nothing.
    public static void GAOnPrimeFeatureEnable(String category, String feature, Context context) {
        AnalyticsLogger.logEvent(context, category, feature);
    }

    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        AnalyticsLogger.logEvent(preference.getContext(), preference.getKey(), String.valueOf(newValue));
    }

    // The dialog of a nested screen exists only while that screen is shown.
    public static void setDialogStatusBarColor(PreferenceScreen preferenceScreen, int color) {
        Dialog dialog = preferenceScreen.getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        ActionBar actionBar = dialog.getActionBar();
        UIUtil.setWindowStatusBarColor(dialog.getWindow(), color, actionBar != null ? actionBar.getHeight() : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        screen.addPreference(new CardPreferenceBorder(this, null));
        // The set-default row shows only while another app is the home app.
        if (!Utilities.isDefaultLauncher(this)) {
            addEntry(screen, "pref_set_default_launcher", "Set as default launcher", null);
            screen.addPreference(new CardPreferenceBorder(this, null));
        }
        addEntry(screen, "pref_display", "Display", DisplayPreActivity.class);
        addEntry(screen, "pref_app_library_setting", "App Library", LibrarySettingActivity.class);
        addEntry(screen, "pref_drawer", "App drawer", ABCDrawerPrefActivity.class);
        // Children can be added only once the group is in the screen's hierarchy.
        mControlCenter = new ExpandablePreferenceGroup(this);
        mControlCenter.setKey("pref_control_center_group");
        mControlCenter.setTitle("Control Center");
        screen.addPreference(mControlCenter);
        // The switch stores the key SettingData.getControlCenterEnable reads.
        CustomSwitchPreference controlCenterEnable = new CustomSwitchPreference(this);
        controlCenterEnable.setKey("pref_control_center");
        controlCenterEnable.setTitle("Enable Control Center");
        controlCenterEnable.setDefaultValue(true);
        controlCenterEnable.setOnPreferenceChangeListener(new ControlCenterChangeListener(this));
        mControlCenter.addPreference(controlCenterEnable);
        addEntry(screen, "pref_security", "Security & privacy", ABCCommonSecurityAndPrivacyPrefActivity.class);
        screen.addPreference(new CardPreferenceBorder(this, null));
        // Posted so the list is bound to the screen's adapter before it is scrolled or expanded.
        getListView().post(this::openRequestedPreference);
    }

    // Adds a row that starts target on a tap; a null target is the set-default row.
    private void addEntry(PreferenceScreen screen, String key, String title, Class<? extends Activity> target) {
        CustomPreference preference = new CustomPreference(this, null);
        preference.setKey(key);
        preference.setTitle(title);
        preference.setOnPreferenceClickListener(new EntryClickListener(this, target));
        screen.addPreference(preference);
    }

    // Scrolls to the row named by startLauncherSetting; open also expands the control-center group
    // when the row is one of its children.
    final void openRequestedPreference() {
        final String key = getIntent().getStringExtra("extra_pref_key");
        if (key == null) {
            return;
        }
        if (getIntent().getBooleanExtra("extra_pref_open", false) && mControlCenter.findPreference(key) != null) {
            int group = positionOf(mControlCenter.getKey());
            if (group >= 0) {
                getPreferenceScreen().onItemClick(getListView(), null, group, 0);
            }
        }
        // The list is rebuilt on a later message after the group expands, so the scroll waits.
        getListView().post(() -> {
            int position = positionOf(key);
            if (position >= 0) {
                getListView().setSelection(position);
            }
        });
    }

    // Row of key in the shown list, or -1 while it is hidden in a collapsed group.
    private int positionOf(String key) {
        ListAdapter adapter = getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    static final class EntryClickListener implements Preference.OnPreferenceClickListener {
        final LauncherSetting activity;
        final Class<? extends Activity> target;

        EntryClickListener(LauncherSetting activity, Class<? extends Activity> target) {
            this.activity = activity;
            this.target = target;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (target == null) {
                makeDefaultLauncherPre(activity);
            } else {
                activity.startActivity(new Intent(activity, target));
            }
            return true;
        }
    }

    static final class ControlCenterChangeListener implements Preference.OnPreferenceChangeListener {
        final LauncherSetting activity;

        ControlCenterChangeListener(LauncherSetting activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            GAOnPreferenceChange(preference, newValue);
            // Turning it on asks the running launcher to start the control-center service, as
            // the app does at start. Returning true lets the switch store the new value first.
            if ((Boolean) newValue) {
                activity.sendBroadcast(new Intent(activity.getPackageName() + ".open_control_center_service"));
            }
            return true;
        }
    }
}
