/*
 * Robolectric tests for a desktop folder: opening and closing, renaming, sorting from its menu,
 * drag reordering inside it and out to the desktop, a drop held back for an uninstall screen,
 * prime-only actions, locating an app by broadcast, and the preview styles' add animations. setUp
 * writes one folder row with three shortcuts and marks the default workspace as loaded before the
 * launcher is built. Tests go through start(), which builds the launcher and finds the folder
 * icon, then open(), and check results both on the live views and on the rows reloaded by saved().
 * Some tests change static state such as Utilities.IS_IOS_LAUNCHER or the paused choreographer;
 * tearDown clears the prime flag that BillingHelper holds.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranelio.ios14.iphone12.launher.FolderPreviewStyleProvider.FolderPreviewStyleGridProvider;
import com.dranelio.ios14.iphone12.launher.FolderPreviewStyleProvider.PreviewItemDrawingParams;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.ad.billing.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    private LauncherApplication app;
    private SharedPreferences sp;
    private Launcher launcher;
    /**
     * Kept in insertion order zebra, apple, mango, kiwi; index 3 (kiwi) supplies the component for
     * every extra item added later.
     */
    private final ArrayList<ComponentName> apps = new ArrayList<>();

    // A desktop folder holds zebra, apple and mango; kiwi is on the desktop.
    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        sp.edit().putBoolean("key_default_workspace_loaded", true).commit();
        FolderInfo info = new FolderInfo();
        LauncherModel.addItemToDatabase(app, info, LauncherProvider.CONTAINER_DESKTOP, 0, 0, 0);
        for (String name : new String[] {"zebra", "apple", "mango", "kiwi"}) {
            ComponentName cn = new ComponentName("com.test." + name, "com.test." + name + ".Main");
            TestUtil.addLauncherActivity(cn);
            apps.add(cn);
            // The list size after each add is 1, 2, 3 and then 4, so only the first three names
            // are written into the folder, at positions 0, 1 and 2, while kiwi only gets an
            // activity.
            if (apps.size() < 4) {
                LauncherModel.addItemToDatabase(app, item(name, cn), info.id, 0, apps.size() - 1, 0);
            }
        }
    }

    @After
    public void tearDown() {
        // The prime flag persists between tests, so each test starts without it.
        BillingHelper.setPrimeForTest(false);
    }

    private static ShortcutInfo item(String title, ComponentName cn) {
        ShortcutInfo item = new ShortcutInfo();
        item.title = title;
        item.intent = ShortcutInfo.makeLaunchIntent(cn);
        return item;
    }

    // Small steps, so a paused choreographer gives each frame.
    private static void idle(long ms) {
        // idle(100) takes steps at t = 0, 16, ..., 96, which is seven steps of 16 ms, 112 ms in
        // all.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private FolderIcon start(int extraItems) {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(100);
        // The folder icon is found as the desktop view mapOverItems returns for the FolderIcon
        // check.
        FolderIcon icon = (FolderIcon) launcher.mWorkspace.mapOverItems((i, v) -> v instanceof FolderIcon);
        for (int i = 0; i < extraItems; i++) {
            // Extra items reuse kiwi's component under the titles x0, x1, and so on.
            icon.getFolderInfo().add(item("x" + i, apps.get(3)));
        }
        idle(500);
        return icon;
    }

    private Folder open(FolderIcon icon) {
        launcher.onClick(icon);
        idle(400);
        return icon.getFolder();
    }

    // Plays the menu button's ripple, then picks the drop-down item at the position.
    private void pickMenuItem(Folder folder, int position) {
        ((View) ReflectionHelpers.getField(folder, "mMenuRipple")).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        idle(300);
        // The drop-down is read through reflection; performItemClick passes the position as both
        // position and id.
        PopupWindow popup = ReflectionHelpers.getField(folder.mActionMenu, "mPopup");
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
    }

    private static String titles(List<?> items) {
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (Object o : items) {
            // Accepts both views, whose tag is an ItemInfo, and ItemInfo objects directly.
            titles.add(((ItemInfo) (o instanceof View ? ((View) o).getTag() : o)).title);
        }
        return titles.toString();
    }

    // The folder's items as stored, by their cells.
    private List<ShortcutInfo> saved(Folder folder) {
        // Reloading from the database first refills sBgFolders, so the result shows what was
        // written rather than in-memory edits.
        LauncherAppState.getInstance().getModel().loadWorkspace(app);
        return LauncherModel.sBgFolders.get(folder.mInfo.id).contents;
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all zero.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private void drag(int action, float x, float y) {
        // The drag layer receives the events, the path a real touch takes while a drag is under
        // way.
        launcher.getDragLayer().dispatchTouchEvent(touch(action, x, y));
    }

    // Holds the third item over the first cell until the others make room, then drops it.
    private void dragThirdToFirst(Folder folder) {
        // Reading order starts as zebra, apple, mango, so this long-click picks up mango.
        assertTrue(folder.getItemsInReadingOrder().get(2).performLongClick());
        // A scrolling-grid folder has mContent; a paged folder uses the cell layout of its current
        // page.
        CellLayout layout = folder.mContent != null ? folder.mContent : folder.mFolderPagedView.getCurrentCellLayout();
        Rect r = new Rect();
        // Offsetting an empty rect at the origin gives the layout's top-left corner in folder
        // coordinates, and 5 px inside it lies in the first cell.
        folder.offsetDescendantRectToMyCoords(layout, r);
        drag(MotionEvent.ACTION_MOVE, r.left + 5, r.top + 5);
        idle(300);
        // Holding for 300 ms must have moved the empty slot to index 0, meaning the other items
        // shifted aside.
        assertEquals(0, folder.mContent != null ? folder.mEmptyCell[0] : folder.mEmptyCellRank);
        drag(MotionEvent.ACTION_UP, r.left + 5, r.top + 5);
        assertFalse(launcher.getDragController().isDragging());
        assertTrue(titles(saved(folder)).startsWith("[mango, zebra, apple"));
        // The icon's preview draws the contents in list order.
        assertTrue(titles(folder.mInfo.contents).startsWith("[mango, zebra, apple"));
    }

    @Test
    public void primeFeaturesWaitForPurchaseThenAddAppsCoverAndColour() {
        // A cover key is stored first, so the checks below see the folder's own entry added after
        // it and removed again.
        SettingData.setFolderMakeCoverKey(app, ":99;");
        Folder folder = open(start(0));
        View add = ReflectionHelpers.getField(folder, "mAddButton");
        add.performClick();
        // Without prime, the add button starts no chooser.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        // Menu position 2 toggles make-cover; here it sets isMakefolder and leaves the icon with
        // no preview provider.
        pickMenuItem(folder, 2);
        assertTrue(folder.mInfo.isMakefolder);
        assertNull(folder.mFolderIcon.mPreviewProvider);

        BillingHelper.setPrimeForTest(true);
        sp.edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        // With only the lock preference set, the add button shows a dialog instead of the chooser.
        add.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        sp.edit().putBoolean("pref_desktop_unlock_desktop", true).commit();
        // With the unlock preference also set, the add button opens the chooser with request code
        // 73.
        add.performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(73, request.requestCode);
        // All four components come back as chosen; afterwards the folder stores four items, not
        // seven.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_COMPONENTS, apps));
        assertEquals(4, saved(folder).size());

        pickMenuItem(folder, 2);
        assertFalse(folder.mInfo.isMakefolder);
        // Turning make-cover off appends ":" + id + ";" to the key, so a folder with id 1 gives
        // ":99;:1;"; turning it on again removes that entry.
        assertEquals(":99;:" + folder.mInfo.id + ";", SettingData.getFolderMakeCoverKey(app));
        pickMenuItem(folder, 2);
        assertTrue(folder.mInfo.isMakefolder);
        assertEquals(":99;", SettingData.getFolderMakeCoverKey(app));

        ((View) ReflectionHelpers.getField(folder, "mColorButton")).performClick();
        ViewGroup swatches = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        int picked = 0xFFF44336;
        // Picking the second swatch stores one colour for both the folder background and its
        // preview, then kills the process, which ShadowProcess records.
        swatches.getChildAt(1).performClick();
        assertEquals(picked, SettingData.getFolderBackgroundColor(app));
        assertEquals(picked, SettingData.getFolderPreviewBackgroundColor(app));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void nameEditEndsWithBackAndMenuSortPutsItemsInTitleOrder() {
        Folder folder = open(start(0));
        FolderEditText name = ReflectionHelpers.getField(folder, "mFolderName");
        View add = ReflectionHelpers.getField(folder, "mAddButton");
        // Editing the name hides the add button until editing ends.
        name.performClick();
        idle(200);
        assertEquals(View.INVISIBLE, add.getVisibility());
        name.setText("Games");
        // A back key, down then up, through onKeyPreIme ends editing and copies the text to the
        // icon's label.
        name.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        name.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Games", folder.mFolderIcon.mFolderName.getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());

        // Menu position 1 sorts by title and records the folder id, as a string, in the sort set.
        pickMenuItem(folder, 1);
        assertTrue(SettingData.getFolderSortSet(app).contains(folder.mInfo.id + ""));
        assertEquals("[apple, mango, zebra]", titles(folder.getItemsInReadingOrder()));
        assertEquals("[apple, mango, zebra]", titles(saved(folder)));
        assertEquals("Games", LauncherModel.sBgFolders.get(folder.mInfo.id).title.toString());
        View v = folder.getItemsInReadingOrder().get(1);
        // After the sort the view-to-info lookup still finds the same view.
        assertSame(v, folder.getViewForInfo((ShortcutInfo) v.getTag()));
    }

    @Test
    public void dragReordersThePagesDropsOnTheDesktopAndACancelPutsTheItemBack() {
        Folder folder = open(start(0));
        dragThirdToFirst(folder);
        // After the reorder the first item is mango; moving it to (1, 1) leaves the folder, which
        // closes it and puts the desktop in overview mode.
        folder.getItemsInReadingOrder().get(0).performLongClick();
        drag(MotionEvent.ACTION_MOVE, 1, 1);
        idle(500);
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertNull(launcher.getOpenFolder());
        drag(MotionEvent.ACTION_UP, 1, 1);
        idle(800);
        // The drop stores mango on the desktop and leaves zebra and apple in the folder.
        assertEquals("[zebra, apple]", titles(saved(folder)));
        assertTrue(titles(LauncherAppState.getInstance().getModel().loadWorkspace(app)).contains("mango"));
        assertFalse(launcher.mWorkspace.isInOverviewMode());

        // Zebra is picked up again, and the cancel returns it after apple, both on screen and in
        // storage.
        open(folder.mFolderIcon).getItemsInReadingOrder().get(0).performLongClick();
        drag(MotionEvent.ACTION_MOVE, 1, 1);
        drag(MotionEvent.ACTION_CANCEL, 1, 1);
        assertEquals("[apple, zebra]", titles(folder.getItemsInReadingOrder()));
        assertEquals("[apple, zebra]", titles(saved(folder)));
    }

    // While an uninstall screen decides, a failed drop waits; its return puts the item back.
    @Test
    public void dropCompletionWaitsForTheUninstallScreen() {
        Folder folder = open(start(0));
        // With the default colour the panel hides the desktop; in iOS mode too no layer stays on.
        assertEquals(0xFF, Color.alpha(((Paint) ReflectionHelpers.getField(folder.mFolderView.getBackground(), "mPaint")).getColor()));
        assertEquals(View.LAYER_TYPE_NONE, folder.mFolderView.getLayerType());
        ShortcutInfo apple = folder.mInfo.contents.get(1);
        // Apple is taken out of the folder first, as an item dragged away would be.
        folder.mInfo.remove(apple, false);
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragInfo = apple;
        // Deferring before onDropCompleted holds the failed drop; apple returns only once
        // onUninstallActivityReturned runs.
        folder.deferCompleteDropAfterUninstallActivity();
        folder.onDropCompleted(launcher.mWorkspace, d, false, false);
        assertFalse(folder.mInfo.contents.contains(apple));
        folder.onUninstallActivityReturned(false);
        idle(100);
        assertTrue(titles(saved(folder)).contains("apple"));
    }

    @Test
    public void scrollingGridOpensReordersScrollsAndClosesIntoItsIcon() {
        // Outside iOS mode, 3 + 17 = 20 items open as a scrolling grid, whose mContent the drag
        // helpers use; mState is 2 while open and 0 once closed.
        Utilities.IS_IOS_LAUNCHER = false;
        FolderIcon icon = start(17);
        Folder folder = open(icon);
        assertEquals(2, folder.mState);
        assertEquals(View.LAYER_TYPE_NONE, folder.mFolderView.getLayerType());
        // The tip shows over the first folder opened, once.
        ViewGroup layer = launcher.getDragLayer();
        // The topmost drag layer child is the tip, and clicking it dismisses it.
        layer.getChildAt(layer.getChildCount() - 1).performClick();
        assertFalse(layer.getChildAt(layer.getChildCount() - 1) instanceof Cling);

        dragThirdToFirst(folder);
        View scroll = (View) folder.mContent.getParent().getParent();
        folder.getItemsInReadingOrder().get(0).performLongClick();
        Rect r = new Rect();
        folder.offsetDescendantRectToMyCoords(scroll, r);
        // Holding the drag 2 px above the scroll view's bottom edge makes the list scroll down.
        drag(MotionEvent.ACTION_MOVE, r.left + 5, r.top + scroll.getHeight() - 2);
        idle(300);
        assertTrue(scroll.getScrollY() > 0);
        drag(MotionEvent.ACTION_UP, r.left + 5, r.top + scroll.getHeight() - 2);

        launcher.onBackPressed();
        // While closing, mFolderIconImageView sits in the drag layer; after 400 ms it is removed
        // and the real icon is visible again.
        assertSame(layer, launcher.mFolderIconImageView.getParent());
        idle(400);
        assertEquals(0, folder.mState);
        assertNull(launcher.mFolderIconImageView.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
        open(icon);
        assertFalse(layer.getChildAt(layer.getChildCount() - 1) instanceof Cling);
    }

    @Test
    public void locatingAnAppInAPagedFolderOpensItThere() {
        // With the choreographer paused, frames come only from the 16 ms idle steps.
        ShadowChoreographer.setPaused(true);
        FolderIcon icon = start(0);
        // The action string and extras are used exactly as the launcher's receiver reads them; the
        // component passed is apple's.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_PISITIONING")
                .putExtra("componentName", apps.get(1).toString())
                .putExtra("packageName", apps.get(1).getPackageName()));
        idle(2500);
        assertSame(icon.getFolder(), launcher.getOpenFolder());
        idle(800);
        // Once the folder is open, apple, at index 1, is drawn scaled above 1.
        assertTrue(icon.getFolder().getItemsInReadingOrder().get(1).getScaleX() > 1f);
    }

    // Adds an item; one that lands in a visible slot of the style animates into its place.
    private void add(FolderIcon icon, HashSet<Object> animated) {
        FolderInfo info = icon.getFolderInfo();
        info.add(item("x", apps.get(3)));
        FolderPreviewStyleProvider p = icon.mPreviewProvider;
        int n = info.contents.size();
        // mAnimIndex equal to n - 1 means the new item fell in a slot the style animates.
        if (p.mAnimIndex == n - 1) {
            animated.add(p.getClass());
            idle(500);
            // After 500 ms the animated values must match computeParams' final values for the last
            // slot, within 0.01.
            PreviewItemDrawingParams end = p.computeParams(n - 1, n, icon.getPreviewSize(), new PreviewItemDrawingParams(0, 0, 1));
            assertArrayEquals(new float[] {end.transX, end.transY, end.scale},
                    new float[] {p.mAnimParams.transX, p.mAnimParams.transY, p.mAnimParams.scale}, 0.01f);
            assertFalse(p.mAnimating);
        }
    }

    // Every style animates adds from some folder; a grid folder closed on page 2 shows that page,
    // which slides away for the first.
    @Test
    public void eachPreviewStyleAnimatesAddsAndTheGridsSlideTheirPages() {
        ShadowChoreographer.setPaused(true);
        FolderIcon icon = start(0);
        FolderInfo info = icon.getFolderInfo();
        HashSet<Object> animated = new HashSet<>();
        HashSet<Object> slid = new HashSet<>();
        // iOS mode: the grids by the items on the last page, 10, 14 and 16 items closing on page 2.
        while (info.contents.size() < 16) {
            add(icon, animated);
            int n = info.contents.size();
            if (n == 10 || n == 14 || n == 16) {
                open(icon).mFolderPagedView.setCurrentPage(1);
                launcher.closeFolder();
                FolderPreviewStyleProvider p = icon.mPreviewProvider;
                // The first page holds nine items, so the second holds n - 9: 1, 5 and 7.
                assertEquals(n - 9, FolderPreviewStyleProvider.mCurrentPageView.size());
                assertFalse(p.isFirstPage);
                idle(100);
                // 100 ms in, the second page's items have moved left; after another 600 ms the
                // preview is back on the first page.
                assertTrue(((FolderPreviewStyleGridProvider) p).mCurrentPageItemsTransX < 0);
                idle(600);
                assertTrue(p.isFirstPage);
                slid.add(p.getClass());
            }
        }
        // Otherwise: the fan and clipped styles for make-cover folders, the line for the others.
        Utilities.IS_IOS_LAUNCHER = false;
        // For each make-cover setting the folder is cut to two items, then grown to three and to
        // four, so either count can hit the style's animated slot.
        for (boolean makeCover : new boolean[] {true, false}) {
            info.isMakefolder = makeCover;
            while (info.contents.size() > 2) {
                info.remove(info.contents.get(0), false);
            }
            add(icon, animated);
            add(icon, animated);
        }
        // Six distinct provider classes must have animated an add, and three must have slid their
        // pages.
        assertEquals(6, animated.size());
        assertEquals(3, slid.size());
    }
}
