/*
 * Robolectric tests of the home screen. setUp stores a 4 by 4 grid and three apps, A, B and C;
 * each test then builds the Launcher activity with start() and drives it by clicks, window taps,
 * broadcasts and lifecycle calls. The assertions read each icon's cell from its CellLayout params
 * and the saved row from the launcher provider, so a behaviour is checked both on screen and in
 * storage. Posted main-looper work runs only when idle() advances the shadow looper, so the
 * helpers call it before anything is asserted. Grid sizes and other preferences are written before
 * start() is called.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.dranelio.ios14.iphone12.launher.TestUtil.addApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework on the JVM, so the activity, its views and the
 * content provider run here without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;
    private SharedPreferences sp;
    /**
     * Kept so a test can send new intents and step through the lifecycle; each call to start()
     * replaces it, so a second start() builds a fresh activity over the same stored data.
     */
    private ActivityController<Launcher> controller;
    /**
     * The activity from the latest start(); the helpers read its fields directly.
     */
    private Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        grid(4, 4);
        addApp("com.a", "A", 0, 0);
        addApp("com.b", "B", 0, 0);
        addApp("com.c", "C", 0, 0);
    }

    private void grid(int columns, int rows) {
        // commit() writes both sizes synchronously, so they are stored before a following start().
        sp.edit().putInt("pref_desktop_grid_column", columns).putInt("pref_desktop_grid_row", rows).commit();
    }

    private void start() {
        // setup() runs the activity through create, start and resume; the idle that follows runs
        // the work posted during startup, such as binding the icons, before any assertion.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View icon(String title) {
        // Finds the workspace view whose item title equals the text, by the predicate passed to
        // mapOverItems; the folder test expects null once an icon has gone into a folder.
        return launcher.mWorkspace.mapOverItems((info, v) -> title.equals(String.valueOf(info.title)));
    }

    private static int[] cell(View v) {
        // The cast needs the view to sit in a CellLayout; the result is {cellX, cellY}.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        return new int[]{lp.cellX, lp.cellY};
    }

    // container, screen, cellX, cellY of the item's row
    private static long[] row(ItemInfo info) {
        // Queries the provider by _id, so the values are what is stored rather than what the views
        // show; moveToFirst failing means no row was found and fails the test, and
        // try-with-resources closes the cursor.
        try (Cursor c = LauncherAppState.getLauncherProvider().query(LauncherProvider.CONTENT_URI,
                new String[]{"container", "screen", "cellX", "cellY"}, "_id=?", new String[]{"" + info.id}, null)) {
            assertTrue(c.moveToFirst());
            return new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)};
        }
    }

    private void editMode() {
        // A long press on icon A is how the tests enter edit mode; the assertion stops a test
        // early if the press did not switch the workspace to overview mode.
        icon("A").performLongClick();
        assertTrue(launcher.mWorkspace.isInOverviewMode());
    }

    // A tap at the centre of v, through the window as a finger gives it.
    private void tap(View v) {
        // Runs pending layout first so getLocationInWindow gives the view's current position.
        idle(0);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // A DOWN and then an UP at the same point with zero times, sent to the decor view so the
        // touch goes through normal dispatch and hit-testing, unlike performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f, 0));
        }
        // Runs the work the click posted.
        idle(0);
    }

    private View toolbar(int i) {
        // Edit-mode toolbar buttons by child index; the tests use 1 for wallpaper, 2 for settings
        // and 3 for the DIY mode.
        return launcher.mOverviewPanel.getChildAt(i);
    }

    @Test
    public void iconsOnTheGridStartTheirAppsAndNewAppsTakeTheNextFreeCell() {
        start();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // The 4 by 4 grid from setUp is applied to the first page.
        assertEquals(4, page.getCountX());
        assertEquals(4, page.getCountY());
        View a = icon("A");
        assertTrue(a instanceof BubbleTextView);
        // A takes the first cell and B the next one in the same row.
        assertArrayEquals(new int[]{0, 0}, cell(a));
        assertArrayEquals(new int[]{1, 0}, cell(icon("B")));
        a.performClick();
        // A click outside edit mode starts the app; the expected component is its package plus
        // .Main.
        assertEquals(new ComponentName("com.a", "com.a.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        // A, B, C and the launcher fill the first row; an app installed later goes below them.
        addApp("com.d", "D", 0, 0);
        // A second start() builds a new activity over the stored workspace plus D.
        start();
        View d = icon("D");
        assertArrayEquals(new int[]{0, 1}, cell(d));
        // D's row is desktop, screen 0, cell (0,1), so the position was saved as well as shown.
        assertArrayEquals(new long[]{LauncherProvider.CONTAINER_DESKTOP, 0, 0, 1}, row((ItemInfo) d.getTag()));
    }

    @Test
    public void editModeShowsTheToolbarAndTheDelayedExitLeavesIt() {
        start();
        // Outside edit mode the toolbar is gone.
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        editMode();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.VISIBLE, launcher.mOverviewDragPageTip.getVisibility());
        assertEquals(View.VISIBLE, launcher.mOverviewCreateFolderTip.getVisibility());
        // The search bar makes room for the top buttons, and is back once edit mode ends.
        assertEquals(View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        icon("A").performClick();
        // In edit mode a click on an icon starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        launcher.exitSpringLoadedDragModeDelayed(true, false);
        // The exit is posted; 300 ms of looper time lets it run before the checks.
        idle(300);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        assertEquals(View.GONE, launcher.mOverviewDragPageTip.getVisibility());
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
    }

    @Test
    public void alignPushesIconsRightDownThenPacksThemLeftUpAndSavesTheCells() {
        start();
        // Before edit mode a click on the align tip does nothing, so leftUp[0] stays false.
        launcher.mOverviewDragPageTip.performClick();
        assertFalse(launcher.leftUp[0]);
        editMode();
        // The first align, sent as a real tap, pushes the icons down: on the 4 by 4 grid the full
        // first row moves to row 3, with A at (0,3) and the launcher's own icon at (3,3).
        tap(launcher.mOverviewDragPageTip);
        ItemInfo a = (ItemInfo) icon("A").getTag();
        assertArrayEquals(new int[]{0, 3}, cell(icon("A")));
        assertArrayEquals(new int[]{3, 3}, cell(icon("Launcher")));
        assertArrayEquals(new long[]{LauncherProvider.CONTAINER_DESKTOP, 0, 0, 3}, row(a));
        // leftUp[0] now marks that the next align packs left and up.
        assertTrue(launcher.leftUp[0]);

        launcher.mOverviewDragPageTip.performClick();
        // The second align packs the row back to row 0, saves it and flips the flag back.
        assertArrayEquals(new int[]{0, 0}, cell(icon("A")));
        assertArrayEquals(new int[]{3, 0}, cell(icon("Launcher")));
        assertArrayEquals(new long[]{LauncherProvider.CONTAINER_DESKTOP, 0, 0, 0}, row(a));
        assertFalse(launcher.leftUp[0]);
    }

    @Test
    public void alignOnAFullPageOnlyShowsTheTip() {
        // On a 2 by 2 grid A, B, C and the launcher's icon fill all four cells, leaving no room to
        // move.
        grid(2, 2);
        start();
        editMode();
        launcher.mOverviewDragPageTip.performClick();
        // Only a toast appears; A keeps (0,0).
        assertEquals(app.getString(R.string.workspace_egde_no_empty_tip), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{0, 0}, cell(icon("A")));
        // The flag is set afterwards even though no icon moved.
        assertTrue(launcher.leftUp[0]);
    }

    @Test
    public void createFolderPutsThePickedIconsIntoANewSavedFolder() {
        start();
        editMode();
        // In edit mode the click picks B instead of starting it.
        icon("B").performClick();
        // With one pick the create-folder tap only shows a toast, and B stays a plain icon.
        tap(launcher.mOverviewCreateFolderTip);
        assertEquals("Tap two or more apps first", ShadowToast.getTextOfLatestToast());
        assertTrue(icon("B") instanceof BubbleTextView);

        // Picking C makes two picks.
        icon("C").performClick();
        ShortcutInfo b = (ShortcutInfo) icon("B").getTag();
        launcher.mOverviewCreateFolderTip.performClick();
        assertNull(icon("B"));
        assertNull(icon("C"));
        FolderIcon folder = (FolderIcon) icon("Folder");
        // The new folder, titled Folder, sits at (1,0), the cell B had.
        assertArrayEquals(new int[]{1, 0}, cell(folder));
        FolderInfo info = folder.getFolderInfo();
        assertEquals(2, info.contents.size());
        assertArrayEquals(new long[]{LauncherProvider.CONTAINER_DESKTOP, 0, 1, 0}, row(info));
        // B's row now names the folder id as its container, with screen 0 and cell (0,0) inside
        // it.
        assertArrayEquals(new long[]{info.id, 0, 0, 0}, row(b));
        // The picks are cleared once the folder is made.
        assertTrue(launcher.mDragController.mSelectedViews.isEmpty());
    }

    @Test
    public void toolbarButtonsOpenWallpaperSettingsAndTheDiyMode() {
        start();
        editMode();
        toolbar(1).performClick();
        // Each toolbar action starts only after SCALE_ANIMATION_DELAYED, so the looper is advanced
        // by that much before looking for the started activity.
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Wallpaper opens through a chooser that wraps ACTION_SET_WALLPAPER in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        toolbar(2).performClick();
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(LauncherSetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A long press on the settings button opens the system settings and reports the event
        // handled.
        assertTrue(toolbar(2).performLongClick());
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        toolbar(3).performClick();
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        // The DIY button hides both edit tips, and the settings button still opens LauncherSetting
        // after it.
        assertEquals(View.GONE, launcher.mOverviewDragPageTip.getVisibility());
        assertEquals(View.GONE, launcher.mOverviewCreateFolderTip.getVisibility());
        toolbar(2).performClick();
        idle(Launcher.SCALE_ANIMATION_DELAYED);
        assertEquals(LauncherSetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The long-click hooks give the feedback and leave the press to the click.
        toolbar(1).performLongClick();
        // The shadow records the last haptic constant the workspace performed.
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(launcher.mWorkspace).lastHapticFeedbackPerformed());
    }

    @Test
    public void loadingRippleRunsUntilTheIconsAreBound() {
        start();
        // mPaint is read by reflection to show the ripple view was set up.
        assertNotNull(ReflectionHelpers.getField(launcher.mLoadingView, "mPaint"));
        // After start() the ripple is hidden and detached from the view tree, and icon A is bound.
        assertEquals(View.GONE, launcher.mLoadingView.getVisibility());
        assertNull(launcher.mLoadingView.getParent());
        assertNotNull(icon("A"));
    }

    @Test
    public void positioningAnAppSnapsToItsPage() {
        // With four cells a page, A, B, C and the launcher's icon fill page 0, so D and E go to
        // page 1.
        grid(2, 2);
        addApp("com.d", "D", 0, 0);
        ComponentName e = addApp("com.e", "E", 0, 0);
        start();
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
        // The broadcast names E by its component string and package; once the looper runs, the
        // workspace has moved to page 1, where E lies.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_PISITIONING")
                .putExtra("componentName", e.toString()).putExtra("packageName", "com.e"));
        idle(0);
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
    }

    @Test
    public void anAppSentToTheDesktopLeavesTheSystemFolderAndThePageIsTidied() {
        // Apps flagged FLAG_SYSTEM go into the system folder, whose id is the provider's
        // S_SYSTEM_FOLDER_ID.
        ComponentName s = addApp("com.s", "S", 0, ApplicationInfo.FLAG_SYSTEM);
        addApp("com.t", "T", 0, ApplicationInfo.FLAG_SYSTEM);
        start();
        FolderIcon folder = (FolderIcon) icon("System");
        FolderInfo info = folder.getFolderInfo();
        assertEquals(info.id, LauncherProvider.S_SYSTEM_FOLDER_ID);
        // The folder sits at (0,1), below the full first row.
        assertArrayEquals(new int[]{0, 1}, cell(folder));
        assertEquals(2, info.contents.size());
        Intent inFolder = info.contents.get(0).intent;
        assertEquals(s, inFolder.getComponent());

        editMode();
        // An align and then a back press come before the send, so the page starts aligned and
        // outside edit mode.
        launcher.mOverviewDragPageTip.performClick();
        launcher.onBackPressed();
        InstallShortcutReceiver.sendToDeskTop(launcher, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(inFolder)).putExtra(Intent.EXTRA_SHORTCUT_NAME, "S"));
        idle(0);
        // S has left the folder; only T remains.
        assertEquals(1, info.contents.size());
        assertEquals("T", String.valueOf(info.contents.get(0).title));
        // The new icon took the free first cell and the tidy packed the others after it.
        assertArrayEquals(new int[]{0, 0}, cell(icon("S")));
        assertArrayEquals(new int[]{1, 0}, cell(icon("A")));
        assertArrayEquals(new int[]{1, 1}, cell(folder));
        // After a relaunch the folder still holds T alone.
        LauncherAppState.getInstance().getModel().loadWorkspace(app);
        assertEquals(1, LauncherModel.sBgFolders.get(info.id).contents.size());
    }

    @Test
    public void localeCheckAtStartAndRestartsForChangedSettings() throws Exception {
        start();
        // LocaleConfigTask reads in the background; the serial executor runs this after it.
        CountDownLatch read = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after the
        // earlier task; the 5 second wait fails the test rather than hanging it.
        AsyncTask.SERIAL_EXECUTOR.execute(read::countDown);
        assertTrue(read.await(5, TimeUnit.SECONDS));
        idle(0);
        // The checked locale is then stored under key_locale_config_locale.
        assertEquals(Launcher.sLocaleConfiguration.locale, sp.getString("key_locale_config_locale", null));

        // Shifts the launcher view down by 40; the new MAIN intent must reset both the margin and
        // moveY to 0.
        launcher.moveY = 40;
        ((FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams()).topMargin = 40;
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        idle(0);
        assertEquals(0, ((FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams()).topMargin);
        assertEquals(0, launcher.moveY);
        // Running FullScreenTask directly sets FLAG_FULLSCREEN on the window.
        new FullScreenTask(launcher).run();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Flipping night mode and cycling the lifecycle recreates the activity while the process
        // survives.
        SettingData.setNightModeEnable(app, !SettingData.getNightModeEnable(app));
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertNotSame(launcher, controller.get());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Switching the launcher model instead kills the process, which ShadowProcess records.
        SettingData.switchLauncherModel(app, "launcher_model_s10");
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void swipingPastTheFirstPageOpensTheSearch() {
        start();
        // Without the search app, each swipe before page 0 sets isGoogleNow and starts an
        // activity; two rounds show it repeats.
        for (int i = 0; i < 2; i++) {
            launcher.mWorkspace.snapToPage(-1);
            assertTrue(Launcher.isGoogleNow);
            assertNotNull(shadowOf(app).getNextStartedActivity());
        }
        // Once that package is installed the swipe starts its GOOGLE_SEARCH action, exactly one
        // activity, and the workspace stays on page 0.
        addApp("com.google.android.googlequicksearchbox", "Google", 0, 0);
        launcher.mWorkspace.snapToPage(-1);
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH",
                shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, launcher.mWorkspace.getCurrentPage());

        // With swipe-left turned off in preferences the same swipe starts nothing.
        sp.edit().putBoolean("pref_desktop_enable_allow_swipe_left", false).commit();
        launcher.mWorkspace.snapToPage(-1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
