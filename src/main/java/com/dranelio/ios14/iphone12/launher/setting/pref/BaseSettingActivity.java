/*
 * Applies the launcher's look to preference screens before and after the framework builds them.
 * onCreate reads the stored launcher model and night-mode flag into fields and picks one of six
 * setting themes from that pair. Only then does it call super.onCreate, so the theme is in place;
 * it then paints the action bar and, on API 21 and above, the status bar. onCreateOptionsMenu
 * repeats the painting from the same fields and also sets a light status bar for the normal model
 * by day. Subclasses such as DisplayPreActivity inherit both fields and read mModel.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.dranelio.ios14.iphone12.launher.R;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.theme.ThemeUtil;
import com.dranelio.ios14.iphone12.launher.util.UIUtil;

/**
 * Subclasses call super.onCreate first, so the theme is set before they inflate their own
 * preferences.
 */
public abstract class BaseSettingActivity extends PreferenceActivity {
    /**
     * Copied from SettingData at the start of onCreate and false until then, so any code reading
     * it must run after onCreate.
     */
    public boolean isNightMode = false;
    /**
     * Holds this default until onCreate replaces it with the stored model. Every branch below
     * compares it against the three literal model names, and any other value matches none of them.
     */
    protected String mModel = "launcher_model_normal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields must be loaded before the theme switch, which reads them.
        this.mModel = SettingData.getLauncherModel(this);
        this.isNightMode = SettingData.getNightModeEnable(this);
        String model = this.mModel;
        int themeIndex = -1;
        // The hash only narrows the match and the equals call decides, so a different string with
        // the same hash leaves themeIndex at -1. Mapping here: s10 → 0, normal → 1, ios → 2.
        switch (model.hashCode()) {
            case -499036932:
                if (model.equals("launcher_model_normal")) {
                    themeIndex = 1;
                    break;
                }
                break;
            case -164231144:
                if (model.equals("launcher_model_ios")) {
                    themeIndex = 2;
                    break;
                }
                break;
            case -164223523:
                if (model.equals("launcher_model_s10")) {
                    themeIndex = 0;
                    break;
                }
                break;
        }
        // Each model has a day and a night style, and night mode picks the night one; for example,
        // the ios model at night gets SettingTheme_Ios_Night. With themeIndex -1 no setTheme call
        // is made and the activity keeps its declared theme.
        switch (themeIndex) {
            case 0:
                int s10Theme = R.style.SettingTheme_S10_Day;
                if (this.isNightMode) {
                    s10Theme = R.style.SettingTheme_S10_Night;
                }
                setTheme(s10Theme);
                break;
            case 1:
                int normalTheme = R.style.SettingTheme_Normal_Day;
                if (this.isNightMode) {
                    normalTheme = R.style.SettingTheme_Normal_Night;
                }
                setTheme(normalTheme);
                break;
            case 2:
                int iosTheme = R.style.SettingTheme_Ios_Day;
                if (this.isNightMode) {
                    iosTheme = R.style.SettingTheme_Ios_Night;
                }
                setTheme(iosTheme);
                break;
        }
        // setTheme runs before super.onCreate so the chosen style is already active when the
        // activity's views are created.
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // Without an action bar nothing more is coloured, including the status bar.
        if (actionBar != null) {
            int primaryColor = ThemeUtil.getColorPrimary(this);
            Window window = getWindow();
            // This replaced value only reaches the normal model's status bar below; by day the
            // action-bar branches use their own colours.
            if (!this.isNightMode && Build.VERSION.SDK_INT >= 21) {
                primaryColor = -460552;
            }
            // At night the theme primary colour is used for every model. By day each model gets
            // its own colour, and an unknown model leaves the background as it is.
            if (this.isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
            } else if (this.mModel.equals("launcher_model_normal")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(-460552));
            } else if (this.mModel.equals("launcher_model_ios")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_low_normal)));
            } else if (this.mModel.equals("launcher_model_s10")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_normal)));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                int primaryColor2 = ThemeUtil.getColorPrimary(this);
                String currentModel = this.mModel;
                // Uses the same hash-then-equals matching as above, but numbered differently:
                // normal → 0, ios → 1, s10 → 2. An unknown model matches nothing, and the status
                // bar is left alone.
                int modelIndex = -1;
                int hashCode = currentModel.hashCode();
                if (hashCode != -499036932) {
                    if (hashCode != -164231144) {
                        if (hashCode == -164223523 && currentModel.equals("launcher_model_s10")) {
                            modelIndex = 2;
                        }
                    } else if (currentModel.equals("launcher_model_ios")) {
                        modelIndex = 1;
                    }
                } else if (currentModel.equals("launcher_model_normal")) {
                    modelIndex = 0;
                }
                // Normal uses primaryColor from earlier: the fixed day value, or the theme colour
                // at night. Ios and s10 use the theme colour at night and a resource colour by
                // day. The action bar height is passed to UIUtil along with the colour.
                if (modelIndex != 0) {
                    if (modelIndex != 1) {
                        if (modelIndex == 2) {
                            if (!this.isNightMode) {
                                primaryColor2 = getResources().getColor(R.drawable.notification_bg_normal);
                            }
                            UIUtil.setWindowStatusBarColor(window, primaryColor2, actionBar.getHeight());
                        }
                    } else {
                        if (!this.isNightMode) {
                            primaryColor2 = getResources().getColor(R.drawable.notification_bg_low_normal);
                        }
                        UIUtil.setWindowStatusBarColor(window, primaryColor2, actionBar.getHeight());
                    }
                } else {
                    UIUtil.setWindowStatusBarColor(window, primaryColor, actionBar.getHeight());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Repeats the colouring using the fields set in onCreate, so it relies on onCreate having
        // run first.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            int primaryColor = ThemeUtil.getColorPrimary(this);
            Window window = getWindow();
            if (!this.isNightMode && this.mModel.equals("launcher_model_normal") && Build.VERSION.SDK_INT >= 21) {
                // The OR keeps the flags already on the decor view and adds the light status bar.
                // This happens only for the normal model in day mode on API 21 and above.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getWindowSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                primaryColor = -460552;
            }
            // From here the steps match onCreate step for step. A change to one copy needs the
            // same change in the other, or the two passes will leave different colours.
            if (this.isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
            } else if (this.mModel.equals("launcher_model_normal")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(-460552));
            } else if (this.mModel.equals("launcher_model_ios")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_low_normal)));
            } else if (this.mModel.equals("launcher_model_s10")) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.drawable.notification_bg_normal)));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                int primaryColor2 = ThemeUtil.getColorPrimary(this);
                String currentModel = this.mModel;
                int modelIndex = -1;
                int hashCode = currentModel.hashCode();
                if (hashCode != -499036932) {
                    if (hashCode != -164231144) {
                        if (hashCode == -164223523 && currentModel.equals("launcher_model_s10")) {
                            modelIndex = 2;
                        }
                    } else if (currentModel.equals("launcher_model_ios")) {
                        modelIndex = 1;
                    }
                } else if (currentModel.equals("launcher_model_normal")) {
                    modelIndex = 0;
                }
                if (modelIndex != 0) {
                    if (modelIndex != 1) {
                        if (modelIndex == 2) {
                            if (!this.isNightMode) {
                                primaryColor2 = getResources().getColor(R.drawable.notification_bg_normal);
                            }
                            UIUtil.setWindowStatusBarColor(window, primaryColor2, actionBar.getHeight());
                        }
                    } else {
                        if (!this.isNightMode) {
                            primaryColor2 = getResources().getColor(R.drawable.notification_bg_low_normal);
                        }
                        UIUtil.setWindowStatusBarColor(window, primaryColor2, actionBar.getHeight());
                    }
                } else {
                    UIUtil.setWindowStatusBarColor(window, primaryColor, actionBar.getHeight());
                }
            }
        }
        // The base class result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }
}
