/*
 * Robolectric tests of the edit-mode widget pager. openPager starts a Launcher, long-presses the
 * first workspace page and taps the first overview button. The tests then tap widget previews or
 * settings rows and check the workspace, the launcher provider's table and the dialogs shown.
 * setUp allows binding and installs the provider com.w.Clock, so every test starts with that
 * provider. tap, tapRow and placedWidget read the launcher and pager fields that openPager sets,
 * so it must run first. Idling the main looper for set times lets posted work and timed
 * transitions run.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Application app;
    /**
     * Shadow of the app widget manager, used to install providers and to allow or refuse binding.
     */
    private ShadowAppWidgetManager widgets;
    private Launcher launcher;
    private EditModePagedView pager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAllowedToBindAppWidgets(true);
        provider("com.w", "com.w.Clock", null);
    }

    /**
     * Builds and installs a provider with a 100 x 40 minimum size whose label is the class name,
     * so preview labels start with cls; a non-null configure makes adding it start that activity,
     * as the creator test expects.
     */
    private AppWidgetProviderInfo provider(String pkg, String cls, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, cls);
        info.configure = configure;
        info.minWidth = 100;
        info.minHeight = 40;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = cls;
        info.providerInfo.nonLocalizedLabel = cls;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        widgets.addInstalledProvider(info);
        return info;
    }

    /**
     * Advances the main looper clock by ms and runs what has come due; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Starts the launcher, enters edit mode and taps its widgets button.
    private void openPager() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);
        // Long-pressing the first workspace child enters overview mode, where the first overview
        // panel child opens the pager.
        launcher.mWorkspace.getChildAt(0).performLongClick();
        launcher.mOverviewPanel.getChildAt(0).performClick();
        // 500 ms lets the pager's opening transition finish before tests read the pager.
        idle(500);
        pager = launcher.mEditModePagedView;
    }

    private static View find(View v, String text) {
        // Prefix match, so a query like "com.w.Clock 2" finds any label that starts with it.
        return TestUtil.find(v, s -> s.startsWith(text));
    }

    private void tap(String text) {
        ((View) find(pager, text).getParent()).performClick();
        idle(0);
    }

    private void tapRow(String text) {
        // Settings rows sit on the last page, after the widget pages.
        find(pager.getPageAt(pager.getPageCount() - 1), text).performClick();
        idle(0);
    }

    private View dialogButton(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static Cursor widgetRows() {
        // Rows with itemType=4, with columns in the order _id, appWidgetId, cellX, spanX, so
        // c.getLong(0) is the item id and c.getInt(3) the span.
        return LauncherAppState.getLauncherProvider().query(LauncherProvider.CONTENT_URI,
                new String[]{"_id", "appWidgetId", "cellX", "spanX"}, "itemType=4", null, null);
    }

    private AppWidgetHostView placedWidget() {
        // The view the predicate accepts, or null when the workspace holds no widget view, as the
        // creator test expects after a wrong id.
        return (AppWidgetHostView) launcher.mWorkspace.mapOverItems((info, v) -> v instanceof AppWidgetHostView);
    }

    /**
     * Tapping the Clock preview binds at once and stores a row with span 2. Edit mode closes after
     * 400 ms, and a newly built Launcher shows the same widget id.
     */
    @Test
    public void tappingAPreviewBindsAndPlacesTheWidgetWhichComesBackAfterARestart() {
        openPager();
        assertEquals(View.VISIBLE, pager.getVisibility());
        tap("com.w.Clock 2");
        AppWidgetHostView view = placedWidget();
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) view.getTag();
        try (Cursor c = widgetRows()) {
            assertTrue(c.moveToFirst());
            assertEquals(item.id, c.getLong(0));
            assertEquals(view.getAppWidgetId(), c.getInt(1));
            assertEquals(2, c.getInt(3));
        }
        assertEquals(-1, pager.mWidgetCleanupState);
        idle(400);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, pager.getVisibility());

        // A fresh Launcher reloads from the provider, so finding the widget again shows it was
        // stored in the table.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);
        assertEquals(item.appWidgetId, placedWidget().getAppWidgetId());
    }

    /**
     * With four more providers, five in all, opening a transition defers the preview load for page
     * 1. One task waits with no image until the transition end runs it.
     */
    @Test
    public void previewsOfOtherPagesWaitForTheTransitionToEnd() {
        for (int i = 0; i < 4; i++) {
            provider("com.w", "com.w.More" + i, null);
        }
        // Running AsyncTasks on the calling thread makes preview loads finish inside the idle
        // calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openPager();
        // Two pages of 2 x 2 previews, then the settings page.
        assertEquals(3, pager.getPageCount());
        // Marks a transition as started, so the preview load for page 1 is queued instead of run.
        launcher.dispatchOnLauncherTransitionStart(pager, true, false);
        pager.syncWidgetPageItems(1, false);
        pager.getPageAt(1).requestLayout();
        idle(0);
        PagedViewWidget widget = (PagedViewWidget) ((ViewGroup) pager.getPageAt(1)).getChildAt(0);
        assertEquals(1, pager.mDeferredPrepareLoadWidgetPreviewsTasks.size());
        assertNull(widget.mWidgetImage.getDrawable());
        launcher.dispatchOnLauncherTransitionEnd(pager, true, false);
        assertTrue(pager.mDeferredPrepareLoadWidgetPreviewsTasks.isEmpty());
        idle(0);
        assertNotNull(widget.mWidgetImage.getDrawable());
        assertTrue(pager.mRunningTasks.isEmpty());
    }

    /**
     * Adds two launcher activities and makes only com.game a game. The Game boost row then creates
     * a workspace folder named after the row that holds only com.game.Main and is known to the
     * model.
     */
    @Test
    public void theGameBoostRowMakesASavedFolderOfTheGames() {
        for (String pkg : new String[]{"com.game", "com.mail"}) {
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            TestUtil.addLauncherActivity(cn);
        }
        // The category is set afterwards through the shadow's mutable package info, because
        // addLauncherActivity gives no way to set it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.game").applicationInfo.category =
                ApplicationInfo.CATEGORY_GAME;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openPager();
        tapRow("Game boost folder");
        idle(0);
        FolderIcon icon = (FolderIcon) launcher.mWorkspace.mapOverItems((info, v) ->
                "Game boost folder".equals(String.valueOf(info.title)));
        FolderInfo folder = icon.getFolderInfo();
        assertEquals(1, folder.contents.size());
        assertEquals(new ComponentName("com.game", "com.game.Main"), folder.contents.get(0).intent.getComponent());
        assertNotNull(LauncherModel.findFolderById(folder.id));
    }

    /**
     * A provider in the app's own package with a configure activity. Tapping it starts the creator
     * with appWidgetId set to the provider's next new item id and keeps pending info until a
     * create broadcast carries that same id.
     */
    @Test
    public void theOwnWidgetIsPlacedWhenItsCreatorReportsTheRightId() {
        ComponentName creator = new ComponentName(app, "com.example.FrameCreator");
        provider(app.getPackageName(), "com.example.Frame", creator);
        openPager();
        tap("com.example.Frame");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(creator, started.getComponent());
        int id = started.getIntExtra("appWidgetId", -1);
        // The id handed out is the provider's next new item id; e.g. if that is 5, only a
        // broadcast carrying 5 places the widget.
        assertEquals(LauncherAppState.getLauncherProvider().getNextNewItemId(), id);
        assertNotNull(pager.mPendingAddKKWidgetInfo);

        String action = "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
        // A broadcast with id + 1 is ignored: nothing is placed and the pending info stays.
        app.sendBroadcast(new Intent(action).putExtra("appWidgetId", id + 1));
        idle(0);
        assertNull(placedWidget());
        assertNotNull(pager.mPendingAddKKWidgetInfo);
        // Added by click, it takes the first cells free for its span, beside the icon on 0,0.
        app.sendBroadcast(new Intent(action).putExtra("appWidgetId", id).putExtra("extra_add_by_click", true));
        idle(0);
        ItemInfo placed = (ItemInfo) placedWidget().getTag();
        assertEquals(id, placed.id);
        assertEquals(1, placed.cellX);
        assertEquals(0, placed.cellY);
        assertNull(pager.mPendingAddKKWidgetInfo);
    }

    /**
     * Each intro dialog shows on the first tap of its row. OK hides it and stores its
     * KEY_EVER_INTRO_ flag. A second tap shows no new dialog, so the latest dialog stays the same
     * object.
     */
    @Test
    public void eachIntroShowsOnceUntilItsButtonIsTapped() {
        openPager();
        tapRow("Super folder");
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        dialogButton("OK").performClick();
        assertFalse(intro.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false));
        tapRow("Super folder");
        assertSame(intro, ShadowDialog.getLatestDialog());

        tapRow("Game boost folder");
        // The game-boost intro is the second dialog shown, since the super-folder intro did not
        // show again.
        assertTrue(find(ShadowDialog.getShownDialogs().get(1).getWindow().getDecorView(), "Puts your games") != null);
        find(ShadowDialog.getShownDialogs().get(1).getWindow().getDecorView(), "OK").performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", false));
    }

    /**
     * Picks the second swatch in the palette grid inside the dialog's custom view; the test
     * expects 0xFFF44336 both stored and set as the sliding menu's background colour.
     */
    @Test
    public void theDesktopColourRowSavesThePickedColour() {
        openPager();
        tapRow("Desktop colour");
        GridLayout palette = (GridLayout) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.custom)).getChildAt(0);
        palette.getChildAt(1).performClick();
        assertEquals(0xFFF44336, SettingData.getDesktopKKColorWallpaper(app));
        assertEquals(0xFFF44336, ((ColorDrawable) launcher.getSlidingMenu().getBackground()).getColor());
    }

    /**
     * With only the Clock provider there is one widget page plus the settings page. That page
     * reports no page items and keeps its three children after removeAllViewsOnPage.
     */
    @Test
    public void theSettingsPageFollowsTheWidgetPagesAndHoldsNoPageItems() {
        openPager();
        EditModeSettingLayoutView page = (EditModeSettingLayoutView) pager.getPageAt(pager.getPageCount() - 1);
        assertEquals(2, pager.getPageCount());
        assertEquals(0, page.getPageChildCount());
        page.removeAllViewsOnPage();
        assertEquals(3, page.getChildCount());
    }

    /**
     * With binding refused, tapping a preview starts the bind request for result with request code
     * 11. RESULT_OK places the widget, clears the pending add state and closes edit mode after 400
     * ms. A second tap answered with RESULT_CANCELED only leaves edit mode, so the table still
     * holds one widget row.
     */
    @Test
    public void aConsentedBindFinishesTheAddAndARefusalOnlyLeavesEditMode() {
        widgets.setAllowedToBindAppWidgets(false);
        openPager();
        tap("com.w.Clock 2");
        ShadowActivity.IntentForResult bind = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(11, bind.requestCode);
        shadowOf(launcher).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)));
        idle(0);
        assertNotNull(placedWidget());
        assertNull(launcher.mPendingAddWidgetInfo);
        assertEquals(ItemInfo.NO_ID, launcher.mPendingAddInfo.container);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        idle(400);
        assertFalse(launcher.mWorkspace.isInOverviewMode());

        launcher.mWorkspace.getChildAt(0).performLongClick();
        launcher.mOverviewPanel.getChildAt(0).performClick();
        idle(500);
        tap("com.w.Clock 2");
        bind = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        idle(0);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        try (Cursor c = widgetRows()) {
            assertEquals(1, c.getCount());
        }
    }
}
