/*
 * Robolectric tests of the settings screens. Each screen is built either directly or from the
 * intent that a previous screen or a static start helper recorded. The tests click list rows by
 * preference key and answer the dialogs and activity results that follow. They then check what
 * SettingData reads back from the default preferences. The helpers locate and click a row by key
 * and drain the main looper, and display seeds a night-mode window relative to the current hour
 * before building DisplayPreActivity.
 */
package com.dranelio.ios14.iphone12.launher.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dranelio.ios14.iphone12.launher.ABCDrawerPrefActivity;
import com.dranelio.ios14.iphone12.launher.HideAppsShowActivity;
import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.DisplayPreActivity;
import com.dranelio.ios14.iphone12.launher.setting.pref.DrawerSortPreference;
import com.dranelio.ios14.iphone12.launher.setting.pref.LibrarySettingActivity;
import com.dranelio.ios14.iphone12.launher.setting.sub.CustomPreference;
import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.sidebar.EyeProtectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Takes the next intent the app started, checks that it targets cls and builds the activity
     * from that intent, so the extras reach the screen.
     */
    private <T extends Activity> T start(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * List position of the preference with this key, or -1 when there is none; adapter items that
     * are not preferences are skipped.
     */
    private static int position(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the row view through the adapter rather than taking a laid-out child, clicks it, then
     * drains the main looper so work posted by the click runs; the row is returned so a test can
     * tap controls inside it.
     */
    private static View click(ListView list, String key) {
        int i = position(list, key);
        View row = list.getAdapter().getView(i, null, list);
        list.performItemClick(row, i, i);
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /**
     * Current hour shifted by offset, modulo 24, formatted as H:00; e.g. at 22 o'clock hour(3)
     * gives "1:00".
     */
    private static String hour(int offset) {
        return (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + offset) % 24 + ":00";
    }

    /**
     * Times are stored before the activity is built, so it reads them while it is created.
     */
    private DisplayPreActivity display(String startTime, String endTime) {
        prefs.edit().putString("pref_night_mode_start_time", startTime).putString("pref_night_mode_end_time", endTime).commit();
        return Robolectric.buildActivity(DisplayPreActivity.class).setup().get();
    }

    /**
     * For each model and night flag, checks the theme, isNightMode and status bar colour, and
     * after the menu is created, that among these cases only the normal day theme sets the light
     * status bar flag. The unknown model "other" falls back to the Ios day theme with status
     * colour 0xff000000.
     */
    @Test
    public void themeAndBarsFollowModelAndNight() {
        // Each row holds the model, the night flag, the expected theme and the expected status bar
        // colour.
        Object[][] cases = {{"launcher_model_normal", false, R.style.SettingTheme_Normal_Day, 0xfff8f8f8}, {"launcher_model_normal", true, R.style.SettingTheme_Normal_Night, 0xff1c1c1e},
                {"launcher_model_ios", false, R.style.SettingTheme_Ios_Day, 0xfff2f2f7}, {"launcher_model_s10", false, R.style.SettingTheme_S10_Day, 0xff007aff},
                {"launcher_model_s10", true, R.style.SettingTheme_S10_Night, 0xff1c1c1e}, {"other", false, R.style.SettingTheme_Ios_Day, 0xff000000}};
        for (Object[] c : cases) {
            String model = (String) c[0];
            prefs.edit().putString("pref_launcher_model", model).putBoolean("pref_display_dark_mode", (Boolean) c[1]).commit();
            LibrarySettingActivity a = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
            assertEquals(model, (int) c[2], a.getThemeResId());
            assertEquals(c[1], a.isNightMode);
            assertEquals(model, (int) c[3], a.getWindow().getStatusBarColor());
            a.onCreateOptionsMenu(null);
            assertEquals(model, c[2].equals(R.style.SettingTheme_Normal_Day), (a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        }
        // Night lists of the other models: a dark background and lighter dividers.
        prefs.edit().putString("pref_launcher_model", "launcher_model_normal").putBoolean("pref_display_dark_mode", true).commit();
        Utilities.IS_IOS_LAUNCHER = false;
        ListView list = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get().getListView();
        assertEquals(0xff1c1c1e, ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(0xff3a3a3c, ((ColorDrawable) list.getDivider()).getColor());
    }

    /**
     * Opens the app_library nested screen, whose dialog has its own status bar colour; unchecking
     * pref_app_library turns the library off, and the home area closes the dialog. The drawer row
     * starts ABCDrawerPrefActivity with request code 1717, and even on RESULT_CANCELED the screen
     * finishes and starts itself again. The up area finishes a fresh instance.
     */
    @Test
    public void librarySettingsToggleNestedScreenAndDrawerRebuild() {
        LibrarySettingActivity.start(app);
        LibrarySettingActivity a = start(LibrarySettingActivity.class);
        click(a.getListView(), "app_library");
        Dialog dialog = ((android.preference.PreferenceScreen) a.findPreference("app_library")).getDialog();
        assertEquals(0xfff2f2f7, dialog.getWindow().getStatusBarColor());
        assertTrue(((CheckBoxPreference) a.findPreference("pref_app_library")).isChecked());
        click((ListView) dialog.findViewById(android.R.id.list), "pref_app_library");
        assertFalse(SettingData.getAppLibraryEnable(app));
        ((View) dialog.findViewById(android.R.id.home).getParent().getParent()).performClick();
        assertFalse(dialog.isShowing());

        click(a.getListView(), "drawer");
        ShadowActivity.IntentForResult drawer = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1717, drawer.requestCode);
        assertEquals(ABCDrawerPrefActivity.class.getName(), drawer.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(drawer.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(LibrarySettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LibrarySettingActivity b = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
        ((View) b.findViewById(Resources.getSystem().getIdentifier("up", "id", "android")).getParent().getParent()).performClick();
        assertTrue(b.isFinishing());
    }

    /**
     * Walks from LauncherSetting into the display screen. The time pickers store H:mm with the
     * minutes padded and the hour not, so 7, 5 is saved as "7:05".
     */
    @Test
    public void displayScheduleTimesEyeProtectionAndColourMode() {
        LauncherSetting.startLauncherSetting(app);
        LauncherSetting setting = start(LauncherSetting.class);
        click(setting.getListView(), "pref_display");
        DisplayPreActivity a = start(DisplayPreActivity.class);
        click(a.getListView(), "pref_night_mode_start_time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        // Calling onClick with the positive button runs the dialog's own listener, which stores
        // the time.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        click(a.getListView(), "pref_night_mode_end_time");
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 30);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("7:05", SettingData.getNightModeStartTime(app));
        assertEquals("23:30", SettingData.getNightModeEndTime(app));
        assertFalse(a.isFinishing());
        click(a.getListView(), "pref_display_dark_mode_eye_protection");
        assertEquals(EyeProtectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.getListView(), "pref_color_mode_enable");
        assertTrue(SettingData.getColorModeAuto(app));
    }

    /**
     * The window from hour(23) to hour(2) contains the present. Turning the schedule on enables
     * night mode and finishes the screen. Choosing Day inside the window then turns night mode
     * off, stores today's day of month as the tag and shows a toast. With the schedule off, Day
     * leaves the tag at 0.
     */
    @Test
    public void scheduleSwitchAndDayNightInsideTheWindow() {
        DisplayPreActivity a = display(hour(23), hour(2));
        click(a.getListView(), "pref_display_dark_mode_regular");
        assertTrue(SettingData.getNightModeRegularEnable(app) && SettingData.getNightModeEnable(app) && a.isFinishing());

        a = display(hour(23), hour(2));
        // With the schedule on, the colour-mode row is disabled.
        assertFalse(a.findPreference("pref_color_mode_enable").isEnabled());
        View state = click(a.getListView(), "pref_display_dark_mode");
        ((RadioButton) state.findViewById(R.id.switch_preferences_white)).performClick();
        assertFalse(SettingData.getNightModeEnable(app));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), SettingData.getNightModeRegularTag(app));
        assertEquals("Night mode will turn on at the next available time.", ShadowToast.getTextOfLatestToast());

        // The schedule switched off: Day writes no tag.
        prefs.edit().putInt("pref_night_mode_regular_tag", 0).putBoolean("pref_display_dark_mode", true).commit();
        a = display(hour(23), hour(2));
        click(a.getListView(), "pref_display_dark_mode_regular");
        assertFalse(SettingData.getNightModeRegularEnable(app));
        state = click(a.getListView(), "pref_display_dark_mode");
        ((RadioButton) state.findViewById(R.id.switch_preferences_white)).performClick();
        assertEquals(0, SettingData.getNightModeRegularTag(app));
    }

    /**
     * Start at the current hour and end 23 hours later includes now, and so does 23 hours ahead to
     * 1 hour ahead, across midnight. Starting an hour ahead and ending at the current hour
     * excludes now. Equal start and end make an empty window.
     */
    @Test
    public void effectiveTimeWrapsPastMidnightAndEmptyWhenEqual() {
        assertTrue(display(hour(0), hour(23)).isEffectiveTime());
        assertFalse(display(hour(1), hour(0)).isEffectiveTime());
        assertFalse(display(hour(0), hour(0)).isEffectiveTime());
        assertTrue(display(hour(23), hour(1)).isEffectiveTime());
    }

    /**
     * Picks choices 1, 0 and 3 in the sort dialog. Choice 1 stores 1 and disables the A-Z bar, and
     * 0 stores 0 and enables it. 3 leaves the sort at 0 and starts the arranger with request code
     * 301. Only RESULT_OK from the arranger stores 3 and disables the bar.
     */
    @Test
    public void drawerSortEnablesAzBarAndCustomOrderNeedsTheArranger() {
        ABCDrawerPrefActivity a = Robolectric.buildActivity(ABCDrawerPrefActivity.class).setup().get();
        DrawerSortPreference fragment = (DrawerSortPreference) a.getFragmentManager().findFragmentById(android.R.id.content);
        Preference az = fragment.findPreference("pref_drawer_enable_quick_A_Z_bar");
        assertTrue(az.isEnabled());
        for (int choice : new int[]{1, 0, 3}) {
            click(fragment.getListView(), "pref_apps_sort_new_second");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(choice == 1 ? 1 : 0, SettingData.getAppsSort(app));
            assertEquals(choice != 1, az.isEnabled());
        }
        ShadowActivity.IntentForResult arranger = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(301, arranger.requestCode);
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), arranger.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(arranger.intent, Activity.RESULT_OK, null);
        assertEquals(3, SettingData.getAppsSort(app));
        assertFalse(az.isEnabled());
    }

    /**
     * The grid is the first child of the first child of the content view; its sibling at index 1
     * is the control clicked to save the order.
     */
    private static GridView grid(Activity a) {
        return (GridView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Three launcher activities resolve in the order Alpha, Beta, Gamma. Long-pressing cell 0,
     * then moving and releasing over cell 2 and saving, gives the order Beta, Gamma, Alpha, stored
     * as flattened component names. A new arranger then shows Beta first.
     */
    @Test
    public void arrangerDragsAnAppToAnotherCellAndSavesTheOrder() {
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "app." + name;
            info.activityInfo.name = "app." + name + ".Main";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        DraggableGridViewPagerTestActivity a = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class).setup().get();
        GridView grid = grid(a);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        View target = grid.getChildAt(2);
        // The move and the release land 2 px inside the target cell's top-left corner, so the drop
        // falls in cell 2.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, target.getLeft() + 2, target.getTop() + 2, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getLeft() + 2, target.getTop() + 2, 0));
        ((ViewGroup) grid.getParent()).getChildAt(1).performClick();
        assertEquals(Arrays.asList("app.Beta/app.Beta.Main", "app.Gamma/app.Gamma.Main", "app.Alpha/app.Alpha.Main"),
                SettingData.getAppsCustomOrder(app).subList(0, 3));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        a = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class).setup().get();
        assertEquals("Beta", ((ResolveInfo) grid(a).getAdapter().getItem(0)).nonLocalizedLabel);
    }

    /**
     * Starts LauncherSetting with the key pref_control_center and true. Row 0 is a disabled border
     * row with card_top shown, and the display row's visible listener fires once when its row is
     * built. Clicking pref_control_center stores false, and clicking the group row takes the
     * pref_control_center row out of the list. The security row opens its own screen.
     */
    @Test
    public void launcherSettingOpensItsGroupRowsAndSecurityScreen() {
        LauncherSetting.startLauncherSetting(app, "pref_control_center", true);
        LauncherSetting a = start(LauncherSetting.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.getListView();
        assertTrue(position(list, "pref_control_center") > 0);
        View border = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, border.findViewById(R.id.card_top).getVisibility());
        assertFalse(list.getAdapter().isEnabled(0));
        int[] shown = new int[1];
        ((CustomPreference) a.findPreference("pref_display")).setOnPreferenceVisibleListener(() -> ++shown[0] > 0);
        list.getAdapter().getView(position(list, "pref_display"), null, list);
        assertEquals(1, shown[0]);
        click(list, "pref_control_center");
        assertFalse(prefs.getBoolean("pref_control_center", true));
        click(list, "pref_control_center_group");
        assertEquals(-1, position(list, "pref_control_center"));

        click(list, "pref_security");
        PreferenceActivity security = start(ABCCommonSecurityAndPrivacyPrefActivity.class);
        EditTextPreference pattern = (EditTextPreference) security.findPreference("pref_common_change_unlock_pattern");
        click(security.getListView(), "pref_common_change_unlock_pattern");
        // The typed text is saved only after the positive button is pressed and the looper
        // drained.
        pattern.getEditText().setText("1235");
        ((AlertDialog) pattern.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1235", SettingData.getCommonChangeUnlockPattern(app));
        // Row 2 of the security list starts HideAppsShowActivity through the application.
        security.getListView().performItemClick(null, 2, 2);
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
