/*
 * Robolectric tests that drive Launcher through the broadcasts it receives. Each test sends an
 * intent, runs the main looper, then checks saved settings, the model and provider, views, started
 * activities, dialogs or the broadcasts sent back. setUp builds a fresh Launcher through a kept
 * controller, so tests can also recreate or destroy it. Helpers send and idle, take the next
 * started activity, and click dialog buttons by text. Some tests touch static state such as
 * LauncherModel.sAppsFolders, Launcher.isAllResetIndicator and Launcher.laterCount, and so compare
 * with values read before the broadcast.
 */
package com.dranelio.ios14.iphone12.launher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.charging.dialog.PromptDialog;
import com.dranelio.ios14.iphone12.launher.blur.LauncherRootBlurView;
import com.dranelio.ios14.iphone12.launher.locker.UnlockPatternActivity;
import com.dranelio.ios14.iphone12.launher.notificationbadge.ShowBadgeListenerService;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.elrilix.prefs.SidebarPrefs;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.os14.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.theme.store.util.WallpaperUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import services.ControlCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {
    /**
     * Prefix of most of the launcher's broadcast actions; some tests build actions from the
     * package name instead.
     */
    private static final String P = "com.dranelio.ios14.iphone12.launher.";
    private Application app;
    private SharedPreferences prefs;
    /**
     * Kept so tests can recreate, pause, stop or destroy the same activity; get() returns the
     * current instance after a recreate.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // Runs work posted during start before any broadcast is sent.
        idle();
    }

    private void idle() {
        // Runs every task already due on the main looper without moving the clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(Intent intent) {
        // The receiver runs during the idle that follows.
        app.sendBroadcast(intent);
        idle();
    }

    private void send(String action) {
        send(new Intent(action));
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult startedForResult() {
        // Intents the launcher started for a result, with their request codes; each call uses one
        // up.
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    /**
     * Clicks the view in the latest dialog that TestUtil.find matches to text, and checks the
     * dialog was showing before and closed after; it returns the dialog so callers can check its
     * type.
     */
    private Dialog click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestUtil.find(dialog.getWindow().getDecorView(), text::equals).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    // A desktop icon for the component, through the app's own "send to desktop".
    private BubbleTextView sendToDesktop(ComponentName cn, String title) {
        send(new Intent(app.getPackageName() + ".ACTION_SEND_TO_DESKTOP")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(cn))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, title));
        // The workspace view whose item's title has the same characters as title; the cast expects
        // an app icon.
        return (BubbleTextView) launcher.mWorkspace.mapOverItems((info, v) -> title.contentEquals(info.title));
    }

    @Test
    public void drawerFolderKeepsItsCellsAndShowsInTheDrawer() {
        // sAppsFolders is static and can hold folders from elsewhere, so sizes are compared with
        // the one read here.
        int before = LauncherModel.sAppsFolders.size();
        // A list holding only a null component adds no folder.
        send(new Intent(P + "ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(Collections.singletonList((ComponentName) null))));
        assertEquals(before, LauncherModel.sAppsFolders.size());

        ArrayList<ComponentName> apps = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            apps.add(new ComponentName("app" + i, "app" + i + ".Main"));
        }
        apps.add(null);
        // Five real apps plus a null; the extra asks the drawer to be rebuilt too.
        send(new Intent(P + "ACTION_DRAWER_ADD_FOLDER_EVENT").putParcelableArrayListExtra("intent_key_apps", apps)
                .putExtra("extra_refresh_allapps_view", true));
        FolderInfo folder = null;
        // Keeps the last folder holding exactly five items, which shows the null was dropped;
        // folder stays null if there is none.
        for (FolderInfo f : LauncherModel.sAppsFolders.values()) {
            folder = f.contents.size() == 5 ? f : folder;
        }
        assertEquals("", folder.title);
        // The folder is saved in container -200, the same one the next test uses for drawer
        // folders.
        assertEquals(-200L, folder.container);
        // Five apps fill rows of 3: the fourth starts the second row, so the folder reads them in order.
        ShortcutInfo fourth = folder.contents.get(3);
        assertEquals(folder.id, fourth.container);
        try (Cursor c = LauncherAppState.getLauncherProvider().query(LauncherProvider.CONTENT_URI,
                new String[]{LauncherProvider.CELLX, LauncherProvider.CELLY}, LauncherProvider._ID + "=?",
                new String[]{String.valueOf(fourth.id)}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(Arrays.asList(0, 1), Arrays.asList(c.getInt(0), c.getInt(1)));
        }
        ArrayList<ShortcutInfo> reading = new ArrayList<>(folder.contents);
        // Sorting a copy by row and then column and comparing it with contents checks the folder
        // already holds its items in reading order.
        reading.sort((x, y) -> x.cellY != y.cellY ? x.cellY - y.cellY : x.cellX - y.cellX);
        assertEquals(folder.contents, reading);
        // The drawer's first page starts with a folder icon.
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getChildAt(0);
        assertTrue(page.getShortcutsAndWidgets().getChildAt(0) instanceof FolderIcon);
    }

    @Test
    public void hiddenAppsChangeRefillsTheFolder() {
        FolderInfo folder = new FolderInfo();
        folder.title = "F";
        // Saved in container -200 at screen 0, cell (0, 0), and registered under the id the
        // database gave it.
        LauncherModel.addItemToDatabase(launcher, folder, -200L, 0L, 0, 0);
        LauncherModel.sAppsFolders.put(folder.id, folder);
        ArrayList<ArrayList<ComponentName>> contents = new ArrayList<>();
        contents.add(new ArrayList<>(Arrays.asList(new ComponentName("a", "a.A"), new ComponentName("b", "b.B"))));
        // Folder ids go as ints, so the long id is cast; the contents list holds one component
        // list per id, in the same order.
        send(new Intent(P + "ACTION_HIDE_APPS_CHANGE")
                .putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", new ArrayList<>(Collections.singletonList((int) folder.id)))
                .putExtra("extra_hide_apps_change_folder_contents", contents));
        assertEquals(2, folder.contents.size());
        assertEquals(new ComponentName("b", "b.B"), folder.contents.get(1).intent.getComponent());
        // The drawer is built again, so the apps show in the folder only.
        assertSame(folder, ((FolderIcon) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0)).getFolderInfo());
    }

    @Test
    public void wallpaperChangeResetsTheColourWallpaperAndTellsTheApp() {
        // A red colour wallpaper with alpha 0x80.
        SettingData.setDesktopKKColorWallpaper(app, 0x80FF0000);
        send(Intent.ACTION_WALLPAPER_CHANGED);
        // The broadcast resets the saved colour to 0x00FFFFFF and tempAlpha to 0.
        assertEquals(0x00FFFFFF, SettingData.getDesktopKKColorWallpaper(app));
        assertEquals(0, launcher.tempAlpha);
        // Scans every broadcast sent so far for the one that tells the app the wallpaper changed.
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= (app.getPackageName() + "_action_wallpaper_change").equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void gestureWidgetIsRemovedFromTheList() {
        // Entries read as component:widgetId and end in ';'. Removing a/a.W leaves only b/b.X:13,
        // and the bad entry is not kept either.
        prefs.edit().putString("KEY_GESTURE_WIDGET_CN_ID", "a/a.W:12;bad;b/b.X:13;").commit();
        launcher.mAlertWidgetViewCache.put(12, new View(launcher));
        launcher.mAlertWidgetViewCache.put(13, new View(launcher));
        send(new Intent(P + "ACTION_GESTURE_COVER_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("a", "a.W")));
        // Read back through SidebarPrefs under its own pref name, not through the default prefs
        // written above.
        assertEquals("b/b.X:13;", SidebarPrefs.getInstance(app).getString(SidebarPrefs.getPrefName(app), "KEY_GESTURE_WIDGET_CN_ID", null));
        // Cache entries are keyed by widget id; only 12, the removed widget's, goes.
        assertEquals(Collections.singleton(13), launcher.mAlertWidgetViewCache.keySet());
    }

    @Test
    public void customWidgetIsPlacedOrItsStorePageOpens() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("w", "w.Provider");
        // The widget cache is keyed by package, here "w".
        LauncherModel.sWidgetCache.put("w", new ArrayList<>(Collections.singletonList(
                LauncherAppWidgetProviderInfo.fromProviderInfo(provider))));
        // Binding allowed, so the widget is placed with no bind screen and started() below stays
        // null.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        // Screen 0, cell (0, 0), span 1 × 1.
        send(new Intent(P + "ACTION_ADD_CUSTOM_WIDGET_EVENT").putExtra("extra_widget_componentname", provider.provider)
                .putExtra("extra_widget_screen", 0L).putExtra("extra_widget_cell", new int[]{0, 0})
                .putExtra("extra_widget_span", new int[]{1, 1}));
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        boolean placed = false;
        // Looks through page 0's children for a widget host view.
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            placed |= page.getShortcutsAndWidgets().getChildAt(i) instanceof AppWidgetHostView;
        }
        assertTrue(placed);
        assertNull(started());

        // A provider absent from the widget cache opens the store details page for its package,
        // here x.
        send(new Intent(P + "ACTION_ADD_CUSTOM_WIDGET_EVENT").putExtra("extra_widget_componentname", new ComponentName("x", "x.W")));
        assertEquals("market://details?id=x", started().getDataString());
    }

    @Test
    public void appliedThemeIsSaved() {
        // A theme broadcast for package P + "androidL" with a name and a file name.
        send(new Intent(P + "ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", P + "androidL")
                .putExtra("EXTRA_THEME_NAME", "Ocean World").putExtra("EXTRA_THEME_FILE_NAME", "ocean.zip"));
        // For this package the drawer animation and folder colour are set as well.
        assertEquals("SlideUp", SettingData.getDrawerTransitionAnimation(app));
        assertEquals(-13407359, SettingData.getFolderBackgroundColor(app));
        assertEquals(Arrays.asList(P + "androidL", "ocean.zip", "Ocean World"), Arrays.asList(SettingData.getThemePackageName(app),
                SettingData.getThemeFileName(app), SettingData.getThemeAppName(app)));
        assertTrue(SettingData.getThemeApplyFinish(app));

        // With night mode on and no package extra, the folder colour comes from the night colour
        // resource instead.
        SettingData.setNightModeEnable(app, true);
        send(new Intent(P + "ACTION_APPLY_THEME").putExtra("EXTRA_THEME_NAME", "Other"));
        assertEquals(app.getResources().getColor(R.color.launcher_folder_background_color_night), SettingData.getFolderBackgroundColor(app));
    }

    @Test
    public void guestModeAsksForThePatternOrForOneToBeSet() {
        // With no guest pattern saved, the security and privacy preferences screen opens; the
        // regex keeps only the class name after the last dot.
        send(P + "ACTION_UNLOCK_GUEST_MODE");
        assertEquals("ABCCommonSecurityAndPrivacyPrefActivity", started().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // Guest mode now has the pattern 1235.
        prefs.edit().putString("pref_common_set_hidden_apps_for_guest_mode", "1235").commit();
        send(P + "ACTION_UNLOCK_GUEST_MODE");
        ShadowActivity.IntentForResult unlock = startedForResult();
        // The unlock screen is started from the launcher for result 1105.
        assertEquals(1105, unlock.requestCode);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());

        // The wrong pattern keeps the screen; the right one answers RESULT_OK.
        UnlockPatternActivity screen = Robolectric.buildActivity(UnlockPatternActivity.class, unlock.intent).setup().get();
        // The pattern view is the second child of the content root's first child, so this depends
        // on that layout.
        View pattern = ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Dots 1, 2, 3 don't match the saved pattern, so the screen stays.
        draw(pattern, 1, 2, 3);
        assertFalse(screen.isFinishing());
        // Dots 1, 2, 3, 5 match "1235"; the screen finishes with RESULT_OK.
        draw(pattern, 1, 2, 3, 5);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Passing the result to the launcher turns guest mode on, and a further request then uses
        // code 1106.
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        assertTrue(SettingData.getCommonEnableGuestMode(app));
        send(P + "ACTION_UNLOCK_GUEST_MODE");
        assertEquals(1106, startedForResult().requestCode);
    }

    /**
     * Dots 1 to 9 fill a 3 × 3 grid: dot n sits in column (n − 1) % 3 and row (n − 1) / 3, at 1/6,
     * 3/6 or 5/6 of width and height, so dot 5 is the centre and dot 3 is (5/6, 1/6). The first
     * dot gets DOWN, the rest MOVE, and an UP at (0, 0) ends the stroke.
     */
    private static void draw(View pattern, int... dots) {
        int action = MotionEvent.ACTION_DOWN;
        for (int dot : dots) {
            float x = pattern.getWidth() * ((dot - 1) % 3 * 2 + 1) / 6f;
            float y = pattern.getHeight() * ((dot - 1) / 3 * 2 + 1) / 6f;
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void unreadBadgesFollowTheNotificationsAndTheMissedCallSwitch() {
        // The default dialer, whose DIAL screen is not its launch activity, is the phone icon from the start.
        ComponentName dialer = TestUtil.addApp("dialer", "Phone", 0, 0);
        ComponentName dial = new ComponentName("dialer", "dialer.DialActivity");
        // A second activity in the dialer package that answers ACTION_DIAL.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dial);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dial, new IntentFilter(Intent.ACTION_DIAL));
        // Recreated so the new launcher starts with the app already installed; the field now holds
        // the new instance.
        launcher = controller.recreate().get();
        BubbleTextView icon = sendToDesktop(dialer, "Phone");
        ShowBadgeListenerService service = Robolectric.setupService(ShowBadgeListenerService.class);
        ((ShadowNotificationListenerService) Shadow.extract(service)).addActiveNotification("dialer", 1, new Notification());
        // The listener is handed the shadow's active notification by hand, and idle lets the badge
        // update run.
        service.onNotificationPosted(service.getActiveNotifications()[0]);
        idle();
        // While the missed-call switch is off the phone icon shows no badge.
        assertEquals(0, icon.mBadgeCount);
        SettingData.setNotificationEnableMissedCall(app, true);
        // Once the switch is on, the update broadcast shows the one notification.
        send(P + "ACTION_UPDATE_UNREAD");
        assertEquals(1, icon.mBadgeCount);
    }

    // ACTION_ALL_APPS is tested in DrawerTest.
    @Test
    public void groupsChangeResetsTheDrawer() {
        // The flag is static, so it is cleared first and the assert shows that this broadcast set
        // it.
        Launcher.isAllResetIndicator = false;
        send(P + "ACTION_GROUPS_CHANGE");
        assertTrue(Launcher.isAllResetIndicator);
        assertEquals(0, launcher.mAppsCustomizeContent.getCurrentPage());
    }

    @Test
    public void adVersionAndFocusBroadcastsChangeNothingVisible() {
        // The three broadcasts below are sent while the launcher counts as focused.
        launcher.mHasFocus = true;
        send(app.getPackageName() + ".VERSION_CONTROL_ACTION");
        send(app.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
        send(app.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION");
        assertNull(started());
        assertNull(ShadowDialog.getLatestDialog());
        // The focus broadcast's has_focus extra is copied to mThemeHasFocus.
        send(new Intent(app.getPackageName() + "_ACTION_FOCUS_STATE").putExtra("has_focus", true));
        assertTrue(launcher.mThemeHasFocus);
    }

    @Test
    public void editedIconIsRedrawnAndSendToDesktopSavesTheRow() {
        BubbleTextView icon = sendToDesktop(new ComponentName("c", "c.Main"), "Cam");
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        // A positive id means the send-to-desktop broadcast saved a row for the icon.
        assertTrue(info.id > 0);
        assertEquals(LauncherProvider.CONTAINER_DESKTOP, info.container);
        // Only the in-memory title changes; the edit broadcast makes the icon show it.
        info.title = "Camera";
        send("com.dranelio.ios14.iphone12.launher_editinfo_action");
        assertEquals("Camera", icon.getText().toString());
    }

    @Test
    public void badgeListenerAsksForAccessOrRebinds() {
        // While the listener is not enabled, the broadcast opens the notification listener
        // settings.
        send(P + "action_register_notification_listener");
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started().getAction());
        // Listing the service in the secure setting counts as enabled; then the broadcast asks for
        // a rebind and starts nothing.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        send(P + "action_register_notification_listener");
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
        assertNull(started());
    }

    // Locating an app on the desktop snaps to its page: tested in HomeScreenTest.
    @Test
    public void positioningAHiddenAppOpensTheHiddenApps() {
        // Package h is in the hidden apps set.
        prefs.edit().putStringSet("pref_hide_apps_pkg", Collections.singleton("h")).commit();
        // The action and extra names are used as the launcher reads them; for a hidden package it
        // opens the hidden apps screen for result 1001.
        send(new Intent(app.getPackageName() + ".ACTION_PISITIONING").putExtra("packageName", "h"));
        assertEquals(1001, startedForResult().requestCode);
    }

    @Test
    public void refreshBroadcastsRecreateOrRestart() {
        // refreshwallpaper1 destroys the current launcher, and the controller then holds its new
        // instance.
        send(P + "refreshwallpaper1");
        assertTrue(launcher.isDestroyed());
        Launcher recreated = controller.get();
        // themerefresh recreates it again, so the instance changes once more.
        send(P + "themerefresh");
        assertTrue(recreated.isDestroyed());
        assertNotSame(recreated, controller.get());
        // Old kill records are cleared so the check sees only what this broadcast did.
        ShadowProcess.clearKilledProcesses();
        send(P + "refreshwallpaper2");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        // Night mode is on before the dark mode broadcast; it stays on, and the process is killed.
        SettingData.setNightModeEnable(app, true);
        send(P + "control_center_change_dark_mode");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(SettingData.getNightModeEnable(app));
    }

    @Test
    public void cameraPermissionIsRequestedOnlyWhenMissing() {
        // With the camera already granted, the broadcast requests nothing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        send(P + "request_camera_permisson");
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        // Denied, the broadcast requests CAMERA with code 101.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        send(P + "request_camera_permisson");
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }

    // The blur overlay comes with the panel and goes after its fade.
    @Test
    public void controlCenterPanelOpensAndLeavesWithTheBlurOverlay() {
        send(P + "open_control_center");
        View panel = launcher.mDragLayer.findViewById(R.id.control_center_panel);
        assertTrue(panel instanceof ControlCenterPanel);
        // The blur overlay is attached to the same drag layer as the panel and has a background.
        LauncherRootBlurView blur = launcher.mBlurView;
        assertSame(launcher.mDragLayer, blur.getParent());
        assertNotNull(blur.getBackground());
        // Opening also sends the broadcast that hides the service's button.
        assertEquals(app.getPackageName() + ".hide_control_center_button", last().getAction());

        send(P + "remove_control_center_panel");
        // One second lets the fade finish before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(panel.getParent());
        // After the fade the blur view is detached, its background cleared and the launcher's
        // field emptied, and the show-button broadcast goes out.
        assertNull(launcher.mBlurView);
        assertNull(blur.getParent());
        assertNull(blur.getBackground());
        assertEquals(app.getPackageName() + ".show_control_center_button", last().getAction());
    }

    /**
     * The last broadcast the application sent.
     */
    private Intent last() {
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void controlCenterServiceIsBoundThenStartedInTheForeground() {
        ControlCenterService service = Robolectric.setupService(ControlCenterService.class);
        ComponentName cn = new ComponentName(app, ControlCenterService.class);
        // bindService for this component then connects to this service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(cn, service.onBind(null));
        send(P + "open_control_center_service");
        // The broadcast starts the service, which posts a foreground notification; the one unbound
        // connection shows it was bound first and then let go.
        assertEquals(cn, shadowOf(app).getNextStartedService().getComponent());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // Opens LauncherSetting at the pref_control_center key.
        send(P + "open_control_center_setting");
        Intent setting = started();
        assertEquals(LauncherSetting.class.getName(), setting.getComponent().getClassName());
        assertEquals("pref_control_center", setting.getStringExtra("extra_pref_key"));
    }

    @Test
    public void reviewRequestGoesToTheStoreOrIsPutOff() {
        send(P + "show_request_dialog_ios");
        // Go in the request dialog opens the store details page for this package.
        assertTrue(click("Go") instanceof PromptDialog);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), started().getDataString());
        // laterCount is static, so it is compared with the value read here; Later adds one and
        // starts nothing.
        int later = Launcher.laterCount;
        send(P + "show_request_dialog_ios");
        click("Later");
        assertEquals(later + 1, Launcher.laterCount);
        assertNull(started());
    }

    @Test
    public void setDefaultDialogGoOpensTheSetDefaultPrompt() {
        send(P + "show_set_default_dialog_ios");
        // Go in this dialog starts an activity.
        assertTrue(click("Go") instanceof SetDefaultLauncherDialog);
        assertNotNull(started());
    }

    @Test
    public void parallelSpaceTipsGoCloses() {
        // Called directly, not by broadcast; Go must close a ParallelSpaceTipsDialog.
        launcher.showParallelSpaceTipsDialog();
        idle();
        assertTrue(click("Go") instanceof ParallelSpaceTipsDialog);
    }

    @Test
    public void customSortOpensTheSortScreen() {
        send(P + "customSort");
        ShadowActivity.IntentForResult sort = startedForResult();
        // The sort screen is started for result 301.
        assertEquals(301, sort.requestCode);
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), sort.intent.getComponent().getClassName());
        // Done there makes the custom order the drawer's sort, and the drawer is built again.
        View page = launcher.mAppsCustomizeContent.getPageAt(0);
        shadowOf(launcher).receiveResult(sort.intent, Activity.RESULT_OK, null);
        // RESULT_OK saves sort mode 3.
        assertEquals(3, SettingData.getAppsSort(app));
        assertNotSame(page, launcher.mAppsCustomizeContent.getPageAt(0));
    }

    @Test
    public void colourWallpaperIsSavedAndShown() {
        // Alpha 0x80 is 128, which goes into tempAlpha, while the sliding menu's background keeps
        // the whole ARGB colour.
        send(new Intent(Launcher.ACTION_UPDATA_COLOR_WALLPAPER).putExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, 0x80FF0000));
        assertEquals(0x80FF0000, SettingData.getDesktopKKColorWallpaper(app));
        assertEquals(128, launcher.tempAlpha);
        assertEquals(0x80FF0000, ((ColorDrawable) launcher.getSlidingMenu().getBackground()).getColor());
    }

    @Test
    public void eyeProtectionFilterFollowsTheSettingAndTheGrant() {
        // Without the overlay grant the time tick turns eye protection off and creates no filter.
        EyeProtectionUtils.setEyeProtectionOn(app, true);
        send(Intent.ACTION_TIME_TICK);
        assertFalse(EyeProtectionUtils.isEyeProtectionOn(app));
        assertNull(launcher.mManager);

        // With the grant the next tick creates the filter, held in mManager.
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionUtils.setEyeProtectionOn(app, true);
        send(Intent.ACTION_TIME_TICK);
        assertNotNull(launcher.mManager);

        // Today's tag skips the check, so the filter stays after protection is turned off.
        EyeProtectionUtils.setEyeProtectionOn(app, false);
        // A tag equal to today's day of month skips the check, so the filter stays; 0 matches no
        // day from 1 to 31, so the next tick checks, finds protection off and removes it.
        prefs.edit().putInt("pref_eye_protection_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        send(Intent.ACTION_TIME_TICK);
        assertNotNull(launcher.mManager);
        prefs.edit().putInt("pref_eye_protection_mode_regular_tag", 0).commit();
        send(Intent.ACTION_TIME_TICK);
        assertNull(launcher.mManager);
    }

    @Test
    public void nightModeScheduleAcrossMidnight() {
        // Turns the night mode schedule on.
        prefs.edit().putBoolean("pref_display_dark_mode_regular", true).commit();
        // From an hour ago round the clock to two hours ago: across midnight, and now is inside.
        SettingData.setNightModeStartTime(app, clock(-1));
        SettingData.setNightModeEndTime(app, clock(-2));
        send(Intent.ACTION_TIME_TICK);
        assertTrue(SettingData.getNightModeEnable(app));
        // From in an hour round the clock to an hour ago: now is outside.
        SettingData.setNightModeStartTime(app, clock(1));
        SettingData.setNightModeEndTime(app, clock(-1));
        send(Intent.ACTION_TIME_TICK);
        assertFalse(SettingData.getNightModeEnable(app));
        // The same day-of-month tag skips the schedule.
        SettingData.setNightModeRegularTag(app, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        SettingData.setNightModeStartTime(app, clock(-1));
        SettingData.setNightModeEndTime(app, clock(-2));
        send(Intent.ACTION_TIME_TICK);
        assertFalse(SettingData.getNightModeEnable(app));
    }

    /**
     * Formats now plus hours as H:mm, hour not padded and minutes to two digits; Calendar.add
     * wraps past midnight, so at 23:05 clock(1) gives "0:05".
     */
    private static String clock(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
    }

    @Test
    public void searchBarShowsTheTimeAndCanBeRemoved() {
        send(Intent.ACTION_TIME_TICK);
        // With the default background the bar reads "Search".
        assertEquals("Search", launcher.mSearchBarText.getText().toString());
        // With background 3 the bar shows the time, matched as a digit, a colon and two digits.
        prefs.edit().putInt("pref_search_bar_bg", 3).commit();
        send(Intent.ACTION_TIME_TICK);
        assertTrue(launcher.mSearchBarText.getText().toString().matches(".*\\d:\\d\\d.*"));

        // A long press asks before removing the bar; Cancel keeps it.
        launcher.mSearchDropTargetBar.performLongClick();
        idle();
        click("Cancel");
        assertTrue(SettingData.getShowSearchBar(app));
        launcher.mSearchDropTargetBar.performLongClick();
        idle();
        // OK saves the bar as hidden, hides it and takes the workspace's top margin down to 0.
        click("OK");
        assertFalse(SettingData.getShowSearchBar(app));
        assertEquals(View.GONE, launcher.mSearchDropTargetBar.getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) launcher.mWorkspace.getLayoutParams()).topMargin);
    }

    @Test
    public void wallpaperSizeSavedClearsTheBlurCache() throws Exception {
        // A 2 × 2 PNG is written where WallpaperUtils reads the blur, and it must load before the
        // broadcast.
        File blur = new File(app.getCacheDir(), "wallpaper_blur.png");
        try (FileOutputStream out = new FileOutputStream(blur)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(WallpaperUtils.getBlurWallpaper(app));
        // The broadcast deletes the file, so the next read gives null.
        send(P + "wallpaper_save_w_h_ACTION");
        assertFalse(blur.exists());
        assertNull(WallpaperUtils.getBlurWallpaper(app));
    }

    @Test
    public void launcherStopsListeningWhenDestroyed() {
        // Takes the launcher through pause, stop and destroy; none of the receivers still
        // registered may be a LauncherBroadcastReceiver.
        controller.pause().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof LauncherBroadcastReceiver);
        }
    }
}
