/*
 * Hosts the app library settings screen and restyles it to match the launcher model and night
 * mode, read from SettingData and from the inherited mModel and isNightMode fields. onCreate wires
 * three entries. The drawer entry opens ABCDrawerPrefActivity for a result. The app library screen
 * restyles its nested dialog through initDialogActionBar. The app library checkbox writes its
 * state back to SettingData. When the drawer activity returns, onActivityResult restarts this
 * activity, and onResume and onPause report the screen's sessions to Umeng.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import com.dranelio.ios14.iphone12.launher.R;

import com.dranelio.ios14.iphone12.launher.ABCDrawerPrefActivity;
import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.theme.ThemeUtil;
import com.umeng.analytics.MobclickAgent;

public class LibrarySettingActivity extends BaseSettingActivity {
    /**
     * Any result carrying this request code restarts the activity in onActivityResult, whatever
     * its result code.
     */
    static int DRAWER_SETTINGS_REQUEST_CODE = 1717;
    private boolean mNightMode = false;
    public boolean mNightModeRegular = false;
    public boolean mColorModeEnable = true;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LibrarySettingActivity.class));
    }

    /**
     * Styles the dialog that a nested PreferenceScreen opens: its action bar, status bar, list and
     * up control. It needs getDialog() to be non-null, which holds when it is called from the
     * screen's click listener after the dialog is shown.
     */
    public final void initDialogActionBar(PreferenceScreen preferenceScreen) {
        ActionBar actionBar = preferenceScreen.getDialog().getActionBar();
        // Uses the dialog's own context to resolve the non-iOS night colors further down.
        final Context context = preferenceScreen.getDialog().getContext();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // Only the night-mode branch below applies this color, the theme's primary color.
        int notificationEnergyColor = ThemeUtil.getColorPrimary(this);
        if (actionBar != null) {
            if (!this.isNightMode) {
                notificationEnergyColor = 0xfff8f8f8;
            }
            if (!this.isNightMode) {
                String model = this.mModel;
                int modelIndex = -1;
                // A string switch by hash, in which each case's equals check confirms the model
                // name. modelIndex ends as 0, 1 or 2 for the three known models and -1 otherwise,
                // and -1 leaves the action bar with its default background.
                switch (model.hashCode()) {
                    case -499036932:
                        if (model.equals("launcher_model_normal")) {
                            modelIndex = 0;
                        }
                        break;
                    case -164231144:
                        if (model.equals("launcher_model_ios")) {
                            modelIndex = 1;
                        }
                        break;
                    case -164223523:
                        if (model.equals("launcher_model_s10")) {
                            modelIndex = 2;
                        }
                        break;
                    default:
                        break;
                }
                if (modelIndex == 0) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(0xfff8f8f8));
                } else if (modelIndex == 1) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_low_normal)));
                } else if (modelIndex == 2) {
                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_normal)));
                }
            } else {
                actionBar.setBackgroundDrawable(new ColorDrawable(notificationEnergyColor));
            }
        }
        // On Lollipop and later the dialog's status bar is tinted as well. At night it takes the
        // theme primary; by day it takes the same per-model color as the action bar. An unknown
        // model leaves it unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            int notificationEnergyColor2 = ThemeUtil.getColorPrimary(this);
            String model2 = this.mModel;
            int modelIndex2 = -1;
            switch (model2.hashCode()) {
                case -499036932:
                    if (model2.equals("launcher_model_normal")) {
                        modelIndex2 = 0;
                    }
                    break;
                case -164231144:
                    if (model2.equals("launcher_model_ios")) {
                        modelIndex2 = 1;
                    }
                    break;
                case -164223523:
                    if (model2.equals("launcher_model_s10")) {
                        modelIndex2 = 2;
                    }
                    break;
                default:
                    break;
            }
            if (modelIndex2 == 0) {
                LauncherSetting.setDialogStatusBarColor(preferenceScreen, this.isNightMode ? notificationEnergyColor2 : 0xfff8f8f8);
            } else if (modelIndex2 == 1) {
                LauncherSetting.setDialogStatusBarColor(preferenceScreen, this.isNightMode ? notificationEnergyColor2 : getResources().getColor(R.drawable.notification_bg_low_normal));
            } else if (modelIndex2 == 2) {
                LauncherSetting.setDialogStatusBarColor(preferenceScreen, this.isNightMode ? notificationEnergyColor2 : getResources().getColor(R.drawable.notification_bg_normal));
            }
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons over the light 0xfff8f8f8 bar. OR-ing
        // keeps the flags already set.
        if (!this.isNightMode && Build.VERSION.SDK_INT >= 21 && this.mModel.equals("launcher_model_normal")) {
            Window window = preferenceScreen.getDialog().getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        final Dialog dialog = preferenceScreen.getDialog();
        ListView listView = (ListView) dialog.findViewById(android.R.id.list);
        if (listView != null) {
            // Zeroes only the side padding and keeps top and bottom, so rows and dividers span the
            // full width.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            // The iOS-style build styles the list in both modes, with a separate divider for the
            // "gesture" screen. Other builds restyle the list only at night and otherwise keep the
            // theme's look.
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getNightModeEnable(this)) {
                    listView.setDivider(preferenceScreen.getKey().equals("gesture") ? getResources().getDrawable(R.drawable.settings_divider_gesture_night) : getResources().getDrawable(R.drawable.settings_divider_night));
                    listView.setBackgroundColor(-14540254);
                } else {
                    listView.setDivider(preferenceScreen.getKey().equals("gesture") ? getResources().getDrawable(R.drawable.settings_divider_gesture_day) : getResources().getDrawable(R.drawable.settings_divider_day));
                    listView.setBackgroundColor(Color.WHITE);
                }
                listView.setDividerHeight(1);
            } else if (SettingData.getNightModeEnable(context)) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.settings_divider_night)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.settings_list_background_night)));
            }
        }
        View homeView = dialog.findViewById(android.R.id.home);
        if (homeView != null) {
            View.OnClickListener dismissListener = new View.OnClickListener() {
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            };
            // Widens the tap target. When home sits in a FrameLayout inside a LinearLayout, the
            // listener goes on the LinearLayout, so the whole up area dismisses the dialog.
            // Otherwise it goes on the frame or on the home view itself.
            ViewParent parent = homeView.getParent();
            if (parent instanceof FrameLayout) {
                ViewParent parent2 = parent.getParent();
                if (parent2 instanceof LinearLayout) {
                    ((View) parent2).setOnClickListener(dismissListener);
                } else {
                    ((FrameLayout) parent).setOnClickListener(dismissListener);
                }
            } else {
                homeView.setOnClickListener(dismissListener);
            }
        }
        // Returning false consumes no key, so back and every other key keep the dialog's default
        // handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Finishing and relaunching with the same intent rebuilds every preference from the
        // current settings, and overridePendingTransition(0, 0) suppresses the swap animation.
        if (requestCode == DRAWER_SETTINGS_REQUEST_CODE) {
            finish();
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once here. Only the non-iOS list styling below uses it, while the other night
        // checks read SettingData again.
        this.mNightMode = SettingData.getNightModeEnable(this);
        addPreferencesFromResource(R.xml.library_preferences);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("drawer");
        if (preferenceScreen != null) {
            preferenceScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    try {
                        // A failure to start the activity is only logged, and returning true marks
                        // the click as handled either way.
                        startActivityForResult(new Intent(LibrarySettingActivity.this, ABCDrawerPrefActivity.class), LibrarySettingActivity.DRAWER_SETTINGS_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        final PreferenceScreen preferenceScreen2 = (PreferenceScreen) findPreference("app_library");
        if (preferenceScreen2 != null) {
            // By the time this listener runs, the screen's own click handling has already opened
            // its dialog, so initDialogActionBar can style it. Returning false lets the normal
            // handling continue.
            preferenceScreen2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    initDialogActionBar(preferenceScreen2);
                    return false;
                }
            });
        }
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("pref_app_library");
        if (checkBoxPreference != null) {
            // The shown state comes from SettingData each time the screen is created.
            checkBoxPreference.setChecked(SettingData.getAppLibraryEnable(this));
            checkBoxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    // The checkbox has already toggled when click listeners run, so isChecked is
                    // the new value; tapping an unchecked box, for example, stores true.
                    if (((CheckBoxPreference) preference).isChecked()) {
                        SettingData.setAppLibraryEnable(LibrarySettingActivity.this, true);
                    } else {
                        SettingData.setAppLibraryEnable(LibrarySettingActivity.this, false);
                    }
                    return false;
                }
            });
        }
        ListView listView = getListView();
        if (listView != null) {
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            if (Utilities.IS_IOS_LAUNCHER) {
                if (SettingData.getNightModeEnable(this)) {
                    listView.setDivider(getResources().getDrawable(R.drawable.settings_divider_night));
                    listView.setBackgroundColor(-14540254);
                } else {
                    listView.setDivider(getResources().getDrawable(R.drawable.settings_divider_day));
                    listView.setBackgroundColor(Color.WHITE);
                }
                listView.setDividerHeight(1);
            } else if (this.mNightMode) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.settings_divider_night)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.settings_list_background_night)));
            }
        }
        // Resolves the platform's "up" view id by name at runtime. When that view is found, its
        // grandparent becomes a tap target that closes the activity.
        int identifier = Resources.getSystem().getIdentifier("up", "id", "android");
        if (findViewById(identifier) != null) {
            ImageView imageView = (ImageView) findViewById(identifier);
            if (imageView.getParent().getParent() != null) {
                ((View) imageView.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        finish();
                    }
                });
            }
            // Uses the light arrow at night or for any model other than normal, and the dark arrow
            // only for the normal model by day.
            if (SettingData.getNightModeEnable(this) || !this.mModel.equals("launcher_model_normal")) {
                imageView.setImageResource(R.drawable.settings_up_light);
            } else {
                imageView.setImageResource(R.drawable.settings_up_dark);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume, so Umeng counts each span in which this screen is in
        // the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
