/*
 * Robolectric tests of the launcher application's start-up and model layer. They read the default
 * shared preferences that the application writes when it starts, and re-run onCreate after
 * removing the new-install marker. They drive a Launcher activity to build the recent-app list.
 * They also use LauncherModel's static database helpers to add, move, reload and delete workspace
 * items. Every test shares the application and preferences fetched in setUp, so anything a test
 * writes stays visible for the rest of that test. byId and titles only search or project lists the
 * tests get back.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.elrilix.prefs.SidebarPrefs;
import com.example.search.model.SearchAppItem;
import com.welrovan.os14.ad.billing.BillingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.dranelio.ios14.iphone12.launher.TestUtil.addApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupModelTest {
    /**
     * The running application cast to LauncherApplication, so tests can call its own members such
     * as post, addLauncher, mLauncherList and setDockIcons.
     */
    private LauncherApplication app;
    /**
     * Default shared preferences of app; tests inspect the values written at start-up and also
     * seed values here before calling the code that reads them.
     */
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Linear search of a loaded item list by id; returns null when no item has that id, which the
     * delete check at the end of the last test relies on.
     */
    private static ItemInfo byId(List<ItemInfo> items, long id) {
        for (ItemInfo item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Projects search items to their titles so a whole list can be compared as one string, e.g.
     * "[Beta, Alpha]".
     */
    private static ArrayList<String> titles(List<SearchAppItem> items) {
        ArrayList<String> titles = new ArrayList<>();
        for (SearchAppItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    /**
     * Expects the first start under "launcher_model_ios" to store the version code, a non-zero
     * install time and the column default, to set the listed flags and leave no row default, and
     * to schedule exactly one job; then re-runs onCreate to check later starts and the normal
     * model's row default.
     */
    @Test
    public void startUpWritesNewInstallValues() {
        assertTrue(Utilities.IS_IOS_LAUNCHER);
        assertEquals("launcher_model_ios", SettingData.getLauncherModel(app));
        assertEquals(AppUtil.getVersionCode(app), sp.getInt("key_default_primary_version", -1));
        // The fallback 0 makes the check fail if no install time was written at all.
        assertTrue(sp.getLong("key_current_version_install_time", 0) > 0);
        assertEquals(app.getResources().getInteger(R.integer.desktop_grid_columns), sp.getInt("pref_desktop_grid_column_default", -1));
        // Under this model no row default is stored; the second half of the test shows the normal
        // model writing one.
        assertFalse(sp.contains("pref_desktop_grid_row_default"));
        assertFalse(sp.getBoolean("pref_notification_enable_missed_call", true));
        assertTrue(sp.contains("pref_more_unread_sms_count_string"));
        assertTrue(sp.getBoolean("pref_is_first_run_welcome", false));
        assertTrue(sp.getBoolean("pref_desktop_enable_allow_swipe_left", false));
        assertTrue(Launcher.isSmallPhone);
        assertSame(app, LauncherAppState.getContext());
        JobScheduler js = app.getSystemService(JobScheduler.class);
        assertEquals(1, js.getAllPendingJobs().size());
        // A later start is no new install: it keeps the install time.
        assertFalse(LauncherApplication.getIsNewInstall(app));
        sp.edit().putLong("key_current_version_install_time", 1).commit();
        app.onCreate();
        assertEquals(1, sp.getLong("key_current_version_install_time", 0));

        // New installs with the normal model write the row default: 4 on a small phone, else the
        // integer resource.
        SettingData.switchLauncherModel(app, "launcher_model_normal");
        // The stored model and the static flag are changed together, because the row-default
        // branch depends on both.
        Utilities.IS_IOS_LAUNCHER = false;
        // Removing key_new_install makes the next onCreate handle the start as a new install
        // again.
        sp.edit().remove("key_new_install").commit();
        app.onCreate();
        assertEquals(4, sp.getInt("pref_desktop_grid_row_default", -1));
        // On a 411 x 891 dp screen the device no longer counts as a small phone, so the row
        // default comes from the integer resource instead of 4.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        sp.edit().remove("key_new_install").commit();
        app.onCreate();
        assertFalse(Utilities.IS_IOS_LAUNCHER);
        assertFalse(Launcher.isSmallPhone);
        assertEquals(app.getResources().getInteger(R.integer.desktop_grid_rows), sp.getInt("pref_desktop_grid_row_default", -1));
    }

    /**
     * Installs two apps and allows overlays, then builds a Launcher. It expects the app list to
     * hold both titles, home-screen launches to form the recent list with the latest first, and a
     * control-center service broadcast to have been sent.
     */
    @Test
    public void modelFillsSearchSourceAndStartsControlCenterService() {
        ComponentName a = addApp("com.a", "Alpha", ApplicationInfo.CATEGORY_GAME, 0);
        ComponentName b = addApp("com.b", "Beta", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        // Overlay permission is granted before the launcher starts, and the test then expects the
        // control-center service broadcast.
        ShadowSettings.setCanDrawOverlays(true);
        // The list is fetched before the Launcher is built and checked after, so the check expects
        // this same list object to have been filled during start-up.
        ArrayList<SearchAppItem> live = app.getAllApps();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(titles(live).toString(), titles(live).contains("Alpha") && titles(live).contains("Beta"));
        // Launches from the home screen make the recent list, the latest first.
        launcher.startActivitySafely(null, ShortcutInfo.makeLaunchIntent(a));
        // Advances the main looper clock one second between the launches so the two are recorded
        // at different times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.startActivitySafely(null, ShortcutInfo.makeLaunchIntent(b));
        // Pushes the recorded launches to the search page before getRecentApps is read.
        launcher.setRecentAppsToSearchPage();
        assertEquals("[Beta, Alpha]", titles(app.getRecentApps()).toString());
        boolean sent = false;
        // Scans every broadcast the app sent for the action made of the package name plus
        // ".open_control_center_service".
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= (app.getPackageName() + ".open_control_center_service").equals(intent.getAction());
        }
        assertTrue(sent);
    }

    /**
     * Checks four helpers: post runs work on the thread named launcher-loader; the launcher list
     * drops references whose activity is gone; setDockIcons empties the map it replaces; and
     * onTerminate flushes cached titles.
     */
    @Test
    public void processHelpers() throws Exception {
        // A count of one with a five-second wait makes the test fail rather than hang if the
        // posted task never runs.
        CountDownLatch ran = new CountDownLatch(1);
        // A one-element array lets the lambda hand the thread name back to the test.
        String[] thread = new String[1];
        LauncherApplication.post(() -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("launcher-loader", thread[0]);
        // The start-up task turned the drag handle off, since charging is off.
        assertTrue(sp.contains("drag_handle_enable"));
        assertFalse(sp.getBoolean("drag_handle_enable", true));

        // A dead reference is added first; after addLauncher and checkLauncher the list holds one
        // entry, so checkLauncher removes entries whose referent is null.
        app.mLauncherList.add(new WeakReference<>(null));
        app.addLauncher(Robolectric.buildActivity(Launcher.class).get());
        assertTrue(app.checkLauncher());
        assertEquals(1, app.mLauncherList.size());
        // Clearing the last live referent makes checkLauncher return false and leave the list
        // empty.
        app.mLauncherList.get(0).clear();
        assertFalse(app.checkLauncher());
        assertTrue(app.mLauncherList.isEmpty());

        // The old map starts with one entry and is empty after the next setDockIcons call, and
        // getDockIcons returns the new map object itself.
        Map<Integer, Drawable> old = new HashMap<>();
        old.put(0, new ColorDrawable());
        app.setDockIcons(old);
        Map<Integer, Drawable> icons = new HashMap<>();
        app.setDockIcons(icons);
        assertTrue(old.isEmpty());
        assertSame(icons, app.getDockIcons());

        // onTerminate drops the cached titles, so a renamed app shows its new name.
        ComponentName cn = addApp("com.c", "Old", 0, 0);
        IconCache cache = LauncherAppState.getInstance().getIconCache();
        assertEquals("Old", new ShortcutInfo(cn, cache).title.toString());
        // Re-registers com.c under the label New; the cache keeps returning Old until onTerminate
        // runs.
        addApp("com.c", "New", 0, 0);
        assertEquals("Old", new ShortcutInfo(cn, cache).title.toString());
        app.onTerminate();
        assertEquals("New", new ShortcutInfo(cn, cache).title.toString());
    }

    /**
     * With no prime status, checkHasRate and showPrimeRateDialog show no dialog; BillingHelper's
     * test switch turns prime on and is reset in finally so later tests see a non-prime user.
     */
    @Test
    public void rateHostStaysUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.checkHasRate(activity);
        assertFalse(app.showPrimeRateDialog(activity));
        assertFalse(AppUtil.isPrimeUser(app));
        assertNull(ShadowDialog.getLatestDialog());
        BillingHelper.setPrimeForTest(true);
        try {
            assertTrue(AppUtil.isPrimeUser(app));
        } finally {
            BillingHelper.setPrimeForTest(false);
        }
    }

    /**
     * Starts a VIEW intent carrying a browser application id extra and a DIAL intent through the
     * application, and checks that each arrives as the next started activity with its extra or
     * action intact.
     */
    @Test
    public void startActivityHookStartsEveryIntent() {
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
        // context such as the application.
        Intent browser = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.android.browser.application_id", "com.example.browser");
        app.startActivity(browser);
        assertEquals("com.example.browser",
                shadowOf(app).getNextStartedActivity().getStringExtra("com.android.browser.application_id"));
        app.startActivity(new Intent(Intent.ACTION_DIAL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void backupAgentFromManifestBacksUpNothing() {
        // The manifest names LauncherBackupAgentHelper as the backup agent.
        assertEquals(LauncherBackupAgentHelper.class.getName(), app.getApplicationInfo().backupAgentName);
        LauncherBackupAgentHelper agent = Robolectric.setupBackupAgent(LauncherBackupAgentHelper.class);
        // Reads the dispatcher's private mHelpers map by reflection; an empty map means no backup
        // helper was registered.
        Map<?, ?> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        assertTrue(helpers.isEmpty());
    }

    /**
     * Values written straight into default preferences by keys must read back through the
     * SettingData getters, e.g. the string "2" stored under pref_apps_sort_new_second reads back
     * as the int 2.
     */
    @Test
    public void settingsWrittenByOneCallerAreReadByAnother() {
        // Keys a preference screen or activity writes itself.
        sp.edit().putString("pref_launcher_model", "launcher_model_s10").putBoolean("pref_display_dark_mode_regular", true)
                .putInt("pref_folder_background_color", 0xff123456).putString("pref_apps_sort_new_second", "2").commit();
        assertEquals("launcher_model_s10", SettingData.getLauncherModel(app));
        assertTrue(SettingData.getNightModeRegularEnable(app));
        assertEquals(0xff123456, SettingData.getFolderBackgroundColor(app));
        assertEquals(2, SettingData.getAppsSort(app));
        // No start time is stored yet, so the getter returns the default "22:00".
        assertEquals("22:00", SettingData.getNightModeStartTime(app));
        SettingData.setNightModeStartTime(app, "21:30");
        assertEquals("21:30", SettingData.getNightModeStartTime(app));

        // A default is written once and never over the user's choice.
        sp.edit().putBoolean("pref_desktop_enable_allow_swipe_left", false).commit();
        SettingData.setDesktopEnableAllowSwipeLeftDefault(app);
        assertFalse(SettingData.getDesktopEnableAllowSwipeLeft(app));

        // Rows: the user's choice, else the stored default, else the resource.
        sp.edit().remove("pref_desktop_grid_row_default").commit();
        assertEquals(app.getResources().getInteger(R.integer.desktop_grid_rows), SettingData.getDesktopGridRow(app));
        // With no user choice stored, the stored default of 4 wins over the resource.
        SettingData.setDesktopGridRowDefault(app, 4);
        assertEquals(4, SettingData.getDesktopGridRow(app));
        // The user's 6 under pref_desktop_grid_row wins over the stored default of 4.
        sp.edit().putInt("pref_desktop_grid_row", 6).commit();
        assertEquals(6, SettingData.getDesktopGridRow(app));

        // A returned set is a copy until it is stored.
        SettingData.getFolderSortSet(app).add("7");
        assertTrue(SettingData.getFolderSortSet(app).isEmpty());

        // The sidebar helper writes the default preferences that the gesture widget is read from.
        SidebarPrefs.getInstance(app).putString(SidebarPrefs.getPrefName(app), "KEY_GESTURE_WIDGET_CN_ID", "a/b:1;");
        assertEquals("a/b:1;", sp.getString("KEY_GESTURE_WIDGET_CN_ID", ""));
    }

    /**
     * Loads all apps and checks icons, the Alpha-before-Beta order, the mirror in mBgAllAppsList
     * and the two app-library folders. It then writes a folder, a shortcut inside it and a
     * shortcut that is moved, reloads the workspace to check their positions, and deletes the
     * folder.
     */
    @Test
    public void modelLoadsAppsAndKeepsItemsInTheTable() {
        addApp("com.a", "Alpha", ApplicationInfo.CATEGORY_GAME, 0);
        addApp("com.b", "Beta", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        LauncherModel model = LauncherAppState.getInstance().getModel();
        ArrayList<AppInfo> apps = model.loadAllApps(app);
        ArrayList<String> titles = new ArrayList<>();
        for (AppInfo info : apps) {
            assertTrue(info.iconBitmap != null);
            titles.add(info.title.toString());
        }
        assertTrue(titles.toString(), titles.indexOf("Alpha") >= 0 && titles.indexOf("Alpha") < titles.indexOf("Beta"));
        assertEquals(apps.size(), model.mBgAllAppsList.data.size());
        // Expects two entries in the static sAppLibraryFolders after loading these two apps.
        assertEquals(2, LauncherModel.sAppLibraryFolders.size());

        FolderInfo folder = new FolderInfo();
        folder.title = "Work";
        // addItemToDatabase assigns the folder a positive id, which the next shortcut uses as its
        // container.
        LauncherModel.addItemToDatabase(app, folder, LauncherProvider.CONTAINER_DESKTOP, 1, 0, 0);
        assertTrue(folder.id > 0);
        ShortcutInfo inFolder = apps.get(0).makeShortcut();
        // The container is the folder's id, so on reload the folder's contents hold this shortcut.
        LauncherModel.addOrMoveItemInDatabase(app, inFolder, folder.id, 0, 0, 0);
        ShortcutInfo moved = apps.get(1).makeShortcut();
        LauncherModel.addOrMoveItemInDatabase(app, moved, LauncherProvider.CONTAINER_DESKTOP, 1, 1, 0);
        long movedId = moved.id;
        // The second call for the same item moves it: its id stays the same and the row gets
        // screen 2, cell 3,1.
        LauncherModel.addOrMoveItemInDatabase(app, moved, LauncherProvider.CONTAINER_DESKTOP, 2, 3, 1);
        assertEquals(movedId, moved.id);

        ArrayList<ItemInfo> items = model.loadWorkspace(app);
        FolderInfo loaded = (FolderInfo) byId(items, folder.id);
        assertEquals("Work", loaded.title.toString());
        assertEquals(1, loaded.contents.size());
        assertEquals(apps.get(0).title, loaded.contents.get(0).title);
        // findFolderById returns the very object loadWorkspace built, so loading fills the model's
        // folder lookup.
        assertSame(loaded, LauncherModel.findFolderById(folder.id));
        ItemInfo back = byId(items, movedId);
        assertEquals(2, back.screenId);
        assertEquals(3, back.cellX);
        assertEquals(1, back.cellY);

        // Deleting the folder removes it both from the table and from the folder lookup.
        LauncherModel.deleteItemFromDatabase(app, loaded);
        assertNull(byId(model.loadWorkspace(app), folder.id));
        assertNull(LauncherModel.findFolderById(folder.id));
    }
}
