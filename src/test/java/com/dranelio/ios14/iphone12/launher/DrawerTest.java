/*
 * Robolectric tests that open the launcher's app drawer by broadcast and by showAllApps, with and
 * without animation and in the Zoom and Circle transition styles, and close it with back or a home
 * intent. setUp registers 22 fake launcher activities before any test calls start(), so the
 * drawer's pages are built from them when the activity is created. A test starts the launcher,
 * triggers a transition, advances the main looper far enough for it to end, then checks drawer
 * visibility and translation, workspace alpha and, in most tests, that mStateAnimation was
 * cleared.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Twenty-two apps plus the launcher's own entry make 23 drawer items, which the paging
        // test expects as 20 on the first page and 3 on the second.
        for (int i = 0; i < 22; i++) {
            ComponentName cn = new ComponentName("com.app" + i, "com.app" + i + ".Main");
            // Zero-padding keeps title order equal to index order: "App 02" sorts before "App 10",
            // where "App 2" would sort after it.
            TestUtil.addLauncherActivity(cn).nonLocalizedLabel = String.format("App %02d", i);
        }
    }

    private void start() {
        // setup() takes the activity through create, start and resume, and idle(0) then runs
        // whatever those steps posted.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then; with 0 it runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Robolectric lays the window out but draws no frame: the drawn frame the slide and zoom
    // transitions wait for is dispatched here.
    private void drawFrame() {
        idle(0);
        launcher.mAppsCustomizeTabHost.getViewTreeObserver().dispatchOnDraw();
    }

    private void style(String transition) {
        // commit() writes synchronously, so the chosen style is stored before start() or
        // showAllApps reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_transition_animation", transition).commit();
    }

    private CellLayout page(int i) {
        return (CellLayout) launcher.mAppsCustomizeContent.getPageAt(i);
    }

    @Test
    public void theBroadcastOpensTheDrawerWhoseAppsStartAndBackClosesIt() {
        start();
        // drawFrame releases the transition's wait for a frame, and the following second gives the
        // slide time to run to its end.
        app.sendBroadcast(new Intent("com.dranelio.ios14.iphone12.launher.ACTION_ALL_APPS"));
        drawFrame();
        idle(1000);
        AppsCustomizeTabHost drawer = launcher.mAppsCustomizeTabHost;
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(0f, drawer.getTranslationY(), 0f);
        // The open drawer must be the drag layer's topmost child.
        assertSame(drawer, launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1));
        assertEquals(View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        assertNull(launcher.mStateAnimation);
        // Cell (0, 0) is the top-left slot, which in title order holds "App 00".
        BubbleTextView first = (BubbleTextView) page(0).getChildAt(0, 0);
        assertEquals("App 00", first.getText().toString());
        first.performClick();
        // The shadow application records started activities, so the click is checked by the
        // component it launched.
        assertEquals(new ComponentName("com.app0", "com.app0.Main"), shadowOf(app).getNextStartedActivity().getComponent());

        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(1f, launcher.mWorkspace.getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        assertNull(launcher.mStateAnimation);
    }

    @Test
    public void theAppsFillPagesOfTwentyInTitleOrder() {
        start();
        // 22 apps and the launcher itself: a full page of 4 x 5, then three.
        assertEquals(2, launcher.mAppsCustomizeContent.getPageCount());
        assertEquals(20, page(0).getShortcutsAndWidgets().getChildCount());
        assertEquals(3, page(1).getShortcutsAndWidgets().getChildCount());
        // Cell (0, 1) is column 0 of the second row; with four columns that row starts at index 4,
        // so it holds "App 04".
        assertEquals("App 04", ((BubbleTextView) page(0).getChildAt(0, 1)).getText().toString());
    }

    @Test
    public void zoomAndCircleEndOnTheOpenDrawerAndTheCircleShowsTheBlur() {
        // The style is stored before start() so the launcher is built with the Zoom choice.
        style("Zoom");
        start();
        launcher.showAllApps(true, true);
        drawFrame();
        idle(1000);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        // After the zoom ends the drawer is back at full scale.
        assertEquals(1f, launcher.mAppsCustomizeTabHost.getScaleX(), 0f);
        assertNull(launcher.mStateAnimation);
        launcher.onBackPressed();
        idle(1000);

        style("Circle");
        // The Circle run is checked after idling alone, without a dispatched frame.
        launcher.showAllApps(true, false);
        idle(1000);
        assertTrue(Launcher.isCircle);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(0f, launcher.mAppsCustomizeTabHost.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.mRevealView.getVisibility());
        assertNull(page(0).getBackground());
        assertNull(launcher.mStateAnimation);
    }

    @Test
    public void withoutAnimationTheDrawerIsOpenAtOnce() {
        start();
        // With animation off the state is applied inside the call, so no idling comes before the
        // checks.
        launcher.showAllApps(false, true);
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(0f, launcher.mWorkspace.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        assertNull(launcher.mStateAnimation);
    }

    @Test
    public void theDesktopFadesOutAndBackInResting() {
        start();
        // The desktop is offset first, so the check below shows that opening the drawer brings the
        // translation back to zero.
        launcher.mWorkspace.setTranslationY(40f);
        launcher.showAllApps(true, false);
        drawFrame();
        idle(1000);
        assertEquals(0f, launcher.mWorkspace.getAlpha(), 0f);
        assertEquals(0f, launcher.mWorkspace.getTranslationY(), 0f);
        // A MAIN intent delivered to the running launcher closes the drawer, and the desktop fades
        // back to full alpha.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        idle(1000);
        assertEquals(1f, launcher.mWorkspace.getAlpha(), 0f);
    }
}
