/*
 * Robolectric tests for the launcher's sliding sidebar: opening it by edge swipe and by call,
 * back-key and broadcast handling, its colour backing, and the cards it shows (tips, theme strip,
 * recent apps). Each test builds a full Launcher through start, then finds cards by type with a
 * depth-first search of the menu frame and presses them either by performClick or by touch events
 * sent through the frame. Static flags on Utilities and Launcher are shared across tests and reset
 * in tearDown, and setUp turns the tip preferences on so the tip cards show unless a test turns
 * them off. Loading done off the main thread is awaited with waitFor.
 */
package com.welrovan.os14.slidingmenu;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charging.views.FacebookAdRecommendView;
import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.LauncherSetting;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.ShortcutInfo;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.dranelio.ios14.iphone12.launher.theme.store.util.WallpaperUtil;
import com.elrilix.prefs.SidebarPrefs;
import com.welrovan.os14.slidingmenu.items.AppLockerItemView;
import com.welrovan.os14.slidingmenu.items.IconPackItemView;
import com.welrovan.os14.slidingmenu.items.RecentAppsPanel;
import com.welrovan.os14.slidingmenu.items.SetDefaultItemView;
import com.welrovan.os14.slidingmenu.items.ThemeStorePanel;
import com.welrovan.os14.slidingmenu.items.TidyScreenPanel;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    private Application app;
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All three tip cards are switched on before each test; closedTipCardsStayAway turns them
        // off again.
        for (String tip : new String[]{"iconpack_tips", "applocker_tips", "show_tidy_tips"}) {
            SidebarPrefs.getInstance(app).putBoolean("sidebar_pref_name", tip, true);
        }
    }

    @After
    public void tearDown() {
        // These statics outlive a test, so a test that flips them must not leak that into the next
        // one.
        Utilities.IS_IOS_LAUNCHER = true;
        Launcher.isShowTeachingView = false;
    }

    private SlidingMenu start() {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // The first 100 ms of looper time lets start-up work run; the loop then drains every
        // activity started so far, so next() in a test only sees starts the test caused.
        idle(100);
        while (next() != null) {
        }
        return launcher.getSlidingMenu();
    }

    private View sidebar() {
        return launcher.findViewById(R.id.menu_frame);
    }

    private <T> T card(Class<T> type) {
        // Returns the first view of the type inside the sidebar, or null when that card isn't
        // shown.
        return find(sidebar(), type);
    }

    private Intent next() {
        // Pops the oldest started activity not yet read, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, sleeping 10 ms for background threads and running 100 ms of
        // looper time each round, then fails if the condition still isn't met.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T find(View view, Class<T> type) {
        // Pre-order search: the view itself first, then each child subtree left to right; the
        // first hit wins and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(View target) {
        int[] at = new int[2];
        int[] in = new int[2];
        target.getLocationInWindow(at);
        sidebar().getLocationInWindow(in);
        // Window positions become sidebar-local coordinates, 2 px inside the target's top-left
        // corner, so the touch lands on the target but passes through the sidebar's own touch
        // handling, which performClick would skip.
        touch(sidebar(), MotionEvent.ACTION_DOWN, at[0] - in[0] + 2, at[1] - in[1] + 2);
        touch(sidebar(), MotionEvent.ACTION_UP, at[0] - in[0] + 2, at[1] - in[1] + 2);
        idle(100);
    }

    private void assertStarted(Class<?> activity) {
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private ComponentName install(String pkg) {
        // Registers a launchable activity with a MAIN/LAUNCHER filter so the package manager
        // resolves it, then records a launch for the recents list.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        DrawerSortByFavoriteManager.getInstance(app).recordLaunch(component);
        // The 5 ms pause keeps the recorded launches apart in time; the recents tests expect the
        // latest install listed first.
        SystemClock.sleep(5);
        return component;
    }

    private RecyclerView recents(int id) throws InterruptedException {
        RecyclerView list = card(RecentAppsPanel.class).findViewById(id);
        // Recents load off the main thread, so the list is polled until it has children.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void sidebarAttachesAndOpensBySwipeAndByCall() {
        SlidingMenu menu = start();
        SidebarFragment frag = (SidebarFragment) launcher.mFrag;
        assertTrue(sidebar() instanceof BaseContainer);
        assertSame(frag.customLayout, ((ViewGroup) sidebar()).getChildAt(0));
        assertTrue(SettingData.getIsShowSiderbarGuide(app));
        // A drag from x = 5 at the left edge to x = 250 on the same row opens the menu once 500 ms
        // of looper time lets it settle.
        touch(menu, MotionEvent.ACTION_DOWN, 5, 200);
        touch(menu, MotionEvent.ACTION_MOVE, 60, 200);
        touch(menu, MotionEvent.ACTION_MOVE, 250, 200);
        touch(menu, MotionEvent.ACTION_UP, 250, 200);
        idle(500);
        assertTrue(menu.isMenuShowing());
        // Opening clears the sidebar guide flag and sets the container's loaded flag.
        assertFalse(SettingData.getIsShowSiderbarGuide(app));
        assertTrue(SidebarContainerView.isLoaded);
        menu.hideMenu(false);
        assertFalse(menu.isMenuShowing());
        menu.showMenu(false);
        assertTrue(menu.isMenuShowing());
    }

    @Test
    public void sidebarOffKeepsMenuShut() {
        Utilities.IS_IOS_LAUNCHER = false;
        // With a non-iOS model and the sidebar preference off, no fragment is attached and neither
        // showMenu nor a swipe opens the menu.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_side_bar", false).commit();
        SlidingMenu menu = start();
        assertNull(launcher.mFrag);
        menu.showMenu(false);
        touch(menu, MotionEvent.ACTION_DOWN, 5, 200);
        touch(menu, MotionEvent.ACTION_MOVE, 250, 200);
        touch(menu, MotionEvent.ACTION_UP, 250, 200);
        idle(500);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void exitBroadcastFinishesLauncher() {
        start();
        // The exit action, sent as an app-wide broadcast, must finish the launcher.
        app.sendBroadcast(new Intent("com.dranelio.ios14.iphone12.launher.broadcast.action_exit_launcher"));
        idle(100);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backKeyRemovesAdCardBeforeClosingMenu() {
        SlidingMenu menu = start();
        menu.showMenu(false);
        FacebookAdRecommendView ad = new FacebookAdRecommendView(launcher);
        // The ad card is given the root id the launcher looks for and placed in the custom
        // layout's first child.
        ad.setId(R.id.facebook_ad_view_root);
        ((ViewGroup) ((SidebarFragment) launcher.mFrag).customLayout.getChildAt(0)).addView(ad);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press only removes that card and still reports the key handled; the menu
        // stays open until the second press.
        assertTrue(launcher.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertNull(ad.getParent());
        assertTrue(menu.isMenuShowing());
        assertTrue(launcher.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        idle(500);
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void desktopColourBacksSidebar() {
        SettingData.setDesktopKKColorWallpaper(app, 0x80336699);
        SlidingMenu menu = start();
        // While shut, the desktop colour is used as is, and tempAlpha keeps its alpha byte, 0x80.
        assertEquals(0x80336699, ((ColorDrawable) menu.getBackground()).getColor());
        assertEquals(0x80, launcher.tempAlpha);
        menu.showMenu(false);
        // Showing the menu raises alpha from 0x80 to 0xBF with the same RGB 0x336699; hiding
        // brings back 0x80.
        assertEquals(0xBF336699, ((ColorDrawable) menu.getBackground()).getColor());
        menu.hideMenu(false);
        assertEquals(0x80336699, ((ColorDrawable) menu.getBackground()).getColor());
    }

    @Test
    public void otherModelsShowContainerViewUntilDestroyed() {
        Utilities.IS_IOS_LAUNCHER = false;
        start().showMenu(false);
        SidebarFragment frag = (SidebarFragment) launcher.mFrag;
        // Other models use the container view in place of the custom layout, and destroying the
        // launcher clears the static loaded flag.
        assertNull(frag.customLayout);
        assertSame(frag.containerView.getContentView(), ((ViewGroup) sidebar()).getChildAt(0));
        assertTrue(SidebarContainerView.isLoaded);
        controller.pause().stop().destroy();
        assertFalse(SidebarContainerView.isLoaded);
    }

    @Test
    public void teachingViewBlocksSidebarTouches() {
        start().showMenu(false);
        View action = card(IconPackItemView.class).findViewById(R.id.action);
        // With the teaching flag set, a real tap on the card's action starts nothing; once
        // cleared, the same tap opens the store.
        Launcher.isShowTeachingView = true;
        tap(action);
        assertNull(next());
        Launcher.isShowTeachingView = false;
        tap(action);
        assertStarted(KKStoreTabHostActivity.class);
    }

    @Test
    public void iconPackCardOpensMineTabAndCloses() {
        start().showMenu(false);
        IconPackItemView card = card(IconPackItemView.class);
        card.findViewById(R.id.action).performClick();
        Intent intent = next();
        // The store opens on the MINE tab at position 1; closing the card hides it and saves its
        // tip as off.
        assertEquals("MINE", intent.getStringExtra("tab"));
        assertEquals(1, intent.getIntExtra("position", 0));
        card.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(SidebarPrefs.getInstance(app).getBoolean("sidebar_pref_name", "iconpack_tips", true));
    }

    @Test
    public void setDefaultCardShowsWhileAnotherHomeAndPrompts() {
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.home";
        other.activityInfo.name = "com.other.home.Home";
        // A second HOME handler is registered so the set-default card appears; its action must
        // start an activity and hide the card.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        start().showMenu(false);
        SetDefaultItemView card = card(SetDefaultItemView.class);
        card.findViewById(R.id.action).performClick();
        assertNotNull(next());
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void appLockCardOpensLockSettingsAndCloses() {
        start().showMenu(false);
        AppLockerItemView card = card(AppLockerItemView.class);
        card.findViewById(R.id.action).performClick();
        assertStarted(ABCCommonSecurityAndPrivacyPrefActivity.class);
        card.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(SidebarPrefs.getInstance(app).getBoolean("sidebar_pref_name", "applocker_tips", true));
    }

    @Test
    public void tidyCardClosesMenuIntoEditModeAndCloses() {
        SlidingMenu menu = start();
        menu.showMenu(false);
        TidyScreenPanel card = card(TidyScreenPanel.class);
        // The tidy button shuts the menu and puts the workspace into overview mode.
        card.findViewById(R.id.tidy_screen_btn).performClick();
        idle(500);
        assertFalse(menu.isMenuShowing());
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        card.findViewById(R.id.tips_close_button).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(SidebarPrefs.getInstance(app).getBoolean("sidebar_pref_name", "show_tidy_tips", true));
    }

    @Test
    public void closedTipCardsStayAway() {
        for (String tip : new String[]{"iconpack_tips", "applocker_tips", "show_tidy_tips"}) {
            SidebarPrefs.getInstance(app).putBoolean("sidebar_pref_name", tip, false);
        }
        start();
        assertNull(card(IconPackItemView.class));
        assertNull(card(AppLockerItemView.class));
        assertNull(card(TidyScreenPanel.class));
        // The theme store panel shows whatever the tip preferences say.
        assertNotNull(card(ThemeStorePanel.class));
    }

    @Test
    public void themeStripShowsStoreEntriesFoundOnDevice() throws Exception {
        File config = new File(WallpaperUtil.CONFIG_PATH);
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            // Two entries in the store config become two strip items in file order, and the store
            // opened from go_theme lists the same two.
            out.write("{\"wallpapers\":[{\"wallpaper_url\":\"http://x/a.jpg\",\"wallpaper_preview_url\":\"http://x/t/a.jpg\",\"wallpaper_name\":\"Sky\"},"
                    + "{\"wallpaper_url\":\"http://x/b.jpg\",\"wallpaper_preview_url\":\"http://x/t/b.jpg\",\"wallpaper_name\":\"Sea\"}]}");
        }
        start().showMenu(false);
        ThemeStorePanel strip = card(ThemeStorePanel.class);
        RecyclerView list = strip.findViewById(R.id.recycler_view);
        // Items load off the main thread, so the test waits for both children.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sea", find(list.getChildAt(1), TextView.class).getText().toString());
        strip.findViewById(R.id.go_theme).performClick();
        Intent intent = next();
        View store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals(2, find(store, ListView.class).getAdapter().getCount());
    }

    @Test
    public void recentAppsLoadTwoAppsAndLaunchTheTappedOne() throws Exception {
        install("com.example.a");
        ComponentName b = install("com.example.b");
        start().showMenu(false);
        RecyclerView top = recents(R.id.recycler_view_top);
        // Two installed apps plus two fixed shortcuts fill the top row: child 0 is com.example.b,
        // the last one installed, child 2 opens LauncherSetting and child 3 the store, while the
        // bottom row stays empty.
        assertEquals(4, top.getChildCount());
        assertEquals(0, ((RecyclerView) card(RecentAppsPanel.class).findViewById(R.id.recycler_view_bottom)).getChildCount());
        top.getChildAt(0).performClick();
        assertEquals(b, next().getComponent());
        top.getChildAt(2).performClick();
        assertStarted(LauncherSetting.class);
        top.getChildAt(3).performClick();
        assertStarted(KKStoreTabHostActivity.class);
        assertEquals(Color.BLACK, find(top.getChildAt(0), TextView.class).getCurrentTextColor());
        ((SidebarFragment) launcher.mFrag).customLayout.setNightMode(true);
        // Night mode turns the label text from black to white after a looper pass.
        idle(100);
        assertEquals(Color.WHITE, find(top.getChildAt(0), TextView.class).getCurrentTextColor());
    }

    @Test
    public void recentAppsSplitExpandAndFallBackToRestart() throws Exception {
        ComponentName first = install("com.example.a");
        for (String pkg : new String[]{"com.example.b", "com.example.c", "com.example.d", "com.example.e"}) {
            install(pkg);
        }
        start().showMenu(false);
        RecentAppsPanel panel = card(RecentAppsPanel.class);
        // Five apps and the two fixed shortcuts make seven items: four in the top row and three in
        // the bottom row, which stays GONE until expanded.
        assertEquals(4, recents(R.id.recycler_view_top).getChildCount());
        RecyclerView bottom = panel.findViewById(R.id.recycler_view_bottom);
        assertEquals(View.GONE, bottom.getVisibility());
        View arrow = panel.findViewById(R.id.imgExpand);
        // Expanding shows the bottom row and turns the arrow 90 degrees; a second click hides the
        // row again.
        arrow.performClick();
        idle(500);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // The list lays out its items once shown.
        assertEquals(3, bottom.getChildCount());
        assertEquals(90f, arrow.getRotation(), 0f);
        arrow.performClick();
        idle(500);
        assertEquals(View.GONE, bottom.getVisibility());

        // Reflection reaches the adapter's items and sets the first bottom item's ShortcutInfo
        // intent to null, so its click must take another path.
        List<?> items = ReflectionHelpers.getField(bottom.getAdapter(), "items");
        ((ShortcutInfo) ReflectionHelpers.getField(items.get(0), "info")).intent = null;
        bottom.getChildAt(0).performClick();
        Intent restart = next();
        // That click starts an intent for com.example.a's component with FLAG_ACTIVITY_CLEAR_TASK
        // set.
        assertEquals(first, restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
