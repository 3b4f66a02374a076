package com.dranelio.ios14.iphone12.launher.setting.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dranelio.ios14.iphone12.launher.R;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

// The launcher's settings, one key each in the default SharedPreferences, so values written by
// the preference screens under the same key are read here too.
public final class SettingData {

    private SettingData() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Launcher model: "launcher_model_normal", "launcher_model_ios" or "launcher_model_s10".
    public static String getLauncherModel(Context context) {
        return prefs(context).getString("pref_launcher_model", "launcher_model_ios");
    }

    public static void switchLauncherModel(Context context, String model) {
        prefs(context).edit().putString("pref_launcher_model", model).commit();
    }

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_display_dark_mode", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_display_dark_mode", enable).commit();
    }

    // The schedule switch of the display settings persists this key itself.
    public static boolean getNightModeRegularEnable(Context context) {
        return prefs(context).getBoolean("pref_display_dark_mode_regular", false);
    }

    // Day of the month on which the user turned the scheduled night mode off; 0 when unset.
    public static int getNightModeRegularTag(Context context) {
        return prefs(context).getInt("pref_night_mode_regular_tag", 0);
    }

    public static void setNightModeRegularTag(Context context, int dayOfMonth) {
        prefs(context).edit().putInt("pref_night_mode_regular_tag", dayOfMonth).commit();
    }

    // Times are "H:MM" strings; callers split them on ':' so they are never null.
    public static String getNightModeStartTime(Context context) {
        return prefs(context).getString("pref_night_mode_start_time", "22:00");
    }

    public static void setNightModeStartTime(Context context, String time) {
        prefs(context).edit().putString("pref_night_mode_start_time", time).commit();
    }

    public static String getNightModeEndTime(Context context) {
        return prefs(context).getString("pref_night_mode_end_time", "7:00");
    }

    public static void setNightModeEndTime(Context context, String time) {
        prefs(context).edit().putString("pref_night_mode_end_time", time).commit();
    }

    // Same key as the automatic colour mode switch of the display settings.
    public static boolean getColorModeAuto(Context context) {
        return prefs(context).getBoolean("pref_color_mode_enable", false);
    }

    public static void setColorModeAuto(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_color_mode_enable", enable).commit();
    }

    // Same key as the App Library check box.
    public static boolean getAppLibraryEnable(Context context) {
        return prefs(context).getBoolean("pref_app_library", true);
    }

    public static void setAppLibraryEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_app_library", enable).commit();
    }

    // The drawer sort list stores its value as an integer string under this key.
    public static int getAppsSort(Context context) {
        return Integer.parseInt(prefs(context).getString("pref_apps_sort_new_second", "0"));
    }

    // The drawer's own order (sort 3), set on the custom order screen: flattened components.
    public static List<String> getAppsCustomOrder(Context context) {
        return Arrays.asList(prefs(context).getString("pref_apps_custom_order", "").split("\n"));
    }

    // Orders by the saved custom order; apps not in it come after it, in the order they came in.
    public static <T> Comparator<T> getAppsCustomOrderComparator(Context context, Function<T, String> key) {
        List<String> order = getAppsCustomOrder(context);
        return Comparator.comparingInt(item -> {
            int i = order.indexOf(key.apply(item));
            return i < 0 ? order.size() : i;
        });
    }

    public static void setAppsCustomOrder(Context context, List<String> order) {
        prefs(context).edit().putString("pref_apps_custom_order", String.join("\n", order)).commit();
    }

    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Blur wallpaper");
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return prefs(context).getString("pref_drawer_transition_animation", "");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        prefs(context).edit().putString("pref_drawer_transition_animation", animation).commit();
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    // "full screen" or "not full screen".
    public static String getSidebarStyle(Context context) {
        return prefs(context).getString("pref_sidebar_style", "full screen");
    }

    public static boolean getIsShowSiderbarGuide(Context context) {
        return prefs(context).getBoolean("pref_is_show_sidebar_guide", true);
    }

    // Records that the sidebar guide has been shown, so it is not shown again.
    public static void setIsShowSiderbarGuide(Context context) {
        prefs(context).edit().putBoolean("pref_is_show_sidebar_guide", false).commit();
    }

    // 0x00FFFFFF (fully transparent) means no colour wallpaper.
    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_kk_color_wallpaper", 16777215);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        prefs(context).edit().putInt("pref_desktop_kk_color_wallpaper", color).commit();
    }

    // Same key as the folder colour picker.
    public static int getFolderBackgroundColor(Context context) {
        return prefs(context).getInt("pref_folder_background_color", 16777215);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_background_color", color).commit();
    }

    public static int getFolderPreviewBackgroundColor(Context context) {
        return prefs(context).getInt("pref_folder_preview_background_color", 16777215);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_preview_background_color", color).commit();
    }

    // Ids (as strings) of the folders the user sorted. A copy is returned, so callers may change
    // it and then store it with setFolderSortSet.
    public static Set<String> getFolderSortSet(Context context) {
        return new HashSet<>(prefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> set) {
        prefs(context).edit().putStringSet("pref_folder_sort_set", new HashSet<>(set)).commit();
    }

    // Holds ":<folder id>;" for every folder whose make-cover mode is off.
    public static String getFolderMakeCoverKey(Context context) {
        return prefs(context).getString("pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        prefs(context).edit().putString("pref_folder_make_cover_key", key).commit();
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    // Packages the user hid from the launcher.
    public static Set<String> getHideAppsPkg(Context context) {
        return new HashSet<>(prefs(context).getStringSet("pref_hide_apps_pkg", new HashSet<String>()));
    }

    public static void setHideAppsPkg(Context context, Set<String> packages) {
        prefs(context).edit().putStringSet("pref_hide_apps_pkg", packages).commit();
    }

    public static boolean getShowSearchBar(Context context) {
        return prefs(context).getBoolean("pref_show_search_bar", true);
    }

    public static void setShowSearchBar(Context context, boolean show) {
        prefs(context).edit().putBoolean("pref_show_search_bar", show).commit();
    }

    // Search bar background style; 3 and 4 are the styles that show the clock.
    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_bg", 0);
    }

    // Same key the control center entry of the settings screen is opened with.
    public static boolean getControlCenterEnable(Context context) {
        return prefs(context).getBoolean("pref_control_center", true);
    }

    public static String getThemePackageName(Context context) {
        return prefs(context).getString("pref_theme_package_name", "");
    }

    public static void setThemePackageName(Context context, String packageName) {
        prefs(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    public static String getThemeFileName(Context context) {
        return prefs(context).getString("pref_theme_file_name", "");
    }

    public static void setThemeFileName(Context context, String fileName) {
        prefs(context).edit().putString("pref_theme_file_name", fileName).commit();
    }

    public static String getThemeAppName(Context context) {
        return prefs(context).getString("pref_theme_app_name", "");
    }

    public static void setThemeAppName(Context context, String appName) {
        prefs(context).edit().putString("pref_theme_app_name", appName).commit();
    }

    public static boolean getThemeApplyFinish(Context context) {
        return prefs(context).getBoolean("pref_theme_apply_finish", false);
    }

    public static void setThemeApplyFinish(Context context, boolean finish) {
        prefs(context).edit().putBoolean("pref_theme_apply_finish", finish).commit();
    }

    // The app lock pattern; empty when none was set.
    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    // The guest-mode password; empty when none was set.
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return prefs(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return prefs(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public static void setCommonEnableGuestMode(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_common_enable_guest_mode", enable).commit();
    }

    // The badge source stored under the given key (a flattened component); empty when unset.
    public static String getNotificationAppsPkg(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    // The launch activity of the dialer the system offers for ACTION_DIAL, as a flattened component.
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_DIAL), 0);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "";
        }
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return "";
        }
        return launchIntent.getComponent().flattenToString();
    }

    // The launch activity of the app the system offers for "smsto:", as a flattened component.
    public static String getNotificationDockDefaultMessageCom(Context context) {
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), 0);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "";
        }
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return "";
        }
        return launchIntent.getComponent().flattenToString();
    }

    public static boolean getNotificationEnableMissedCall(Context context) {
        return prefs(context).getBoolean("pref_notification_enable_missed_call", false);
    }

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_missed_call", enable).commit();
    }

    // Makes the default dialer the missed-call badge source, unless one is chosen already.
    public static void setNotificationEnableMissedCallDefault(Context context) {
        if (!prefs(context).contains("pref_more_missed_call_count_string")) {
            prefs(context).edit().putString("pref_more_missed_call_count_string",
                    getNotificationDockDefaultPhoneCom(context)).commit();
        }
    }

    public static boolean getNotificationEnableUnreadSMS(Context context) {
        return prefs(context).getBoolean("pref_notification_enable_unread_sms", false);
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_unread_sms", enable).commit();
    }

    // Makes the default SMS app the unread-SMS badge source, unless one is chosen already.
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        if (!prefs(context).contains("pref_more_unread_sms_count_string")) {
            prefs(context).edit().putString("pref_more_unread_sms_count_string",
                    getNotificationDockDefaultMessageCom(context)).commit();
        }
    }

    // Rows of the desktop grid: the user's choice, else the default stored at first start, else
    // the integer resource that default comes from.
    public static int getDesktopGridRow(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.getInt("pref_desktop_grid_row",
                sp.getInt("pref_desktop_grid_row_default", context.getResources().getInteger(R.integer.desktop_grid_rows)));
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        prefs(context).edit().putInt("pref_desktop_grid_row_default", rows).commit();
    }

    public static int getDesktopGridColumn(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.getInt("pref_desktop_grid_column",
                sp.getInt("pref_desktop_grid_column_default", context.getResources().getInteger(R.integer.desktop_grid_columns)));
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        prefs(context).edit().putInt("pref_desktop_grid_column_default", columns).commit();
    }

    public static boolean getDesktopEnableAllowSwipeLeft(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_allow_swipe_left", true);
    }

    // Writes the default (on) unless the user already chose.
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        if (!prefs(context).contains("pref_desktop_enable_allow_swipe_left")) {
            prefs(context).edit().putBoolean("pref_desktop_enable_allow_swipe_left", true).commit();
        }
    }

    public static void setIsFirstRunWelcome(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean("pref_is_first_run_welcome", firstRun).commit();
    }
}
