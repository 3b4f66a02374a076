/*
 * Robolectric tests of the app library, the screen reached by swiping left past the last home
 * page. setUp registers seven launcher activities with categories and install times set against
 * the launcher's own, and showLibrary() starts the Launcher and performs the swipe. The tests read
 * the library's folder list and cards through reflection and its adapter, then check which
 * activity each click, menu pick or search starts.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.LibrarySettingActivity;
import com.example.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private LauncherApplication app;
    private Launcher launcher;
    /**
     * Set by showLibrary(); null until it runs.
     */
    private OSAppLibraryLayout library;

    // Five games and a news app came before the launcher (a day ago), a camera app after.
    @Before
    public void setUp() {
        // The cast holds only when the manifest's Application is a LauncherApplication.
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_default_workspace_loaded", true).commit();
        // Robolectric's package registry, reached by reflection so install times can be set on the
        // PackageInfo entries the launcher queries.
        Map<String, PackageInfo> installed = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageInfos");
        long now = System.currentTimeMillis();
        // The launcher was installed 86400000 ms, one day, ago.
        installed.get(app.getPackageName()).firstInstallTime = now - 86400000L;
        String[] names = {"chess", "darts", "golf", "poker", "tennis", "books", "camera"};
        for (int i = 0; i < names.length; i++) {
            ComponentName cn = new ComponentName("com.test." + names[i], "com.test." + names[i] + ".Main");
            TestUtil.addLauncherActivity(cn).applicationInfo.category =
                    i < 5 ? ApplicationInfo.CATEGORY_GAME : i == 5 ? ApplicationInfo.CATEGORY_NEWS : ApplicationInfo.CATEGORY_IMAGE;
            // Apps 0 to 5 were installed 48 hours ago, before the launcher, and camera one hour
            // ago, after it, which is why only camera counts as recently added.
            installed.get(cn.getPackageName()).firstInstallTime = now - (i < 6 ? 48 : 1) * 3600000L;
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent touch(int action, int step, float x, float y) {
        // Down time 0 and event time step*10 ms, so events are 10 ms apart and the gesture has a
        // speed.
        return MotionEvent.obtain(0, step * 10L, action, x, y, 0);
    }

    // Starts the launcher and swipes left on its one page.
    private void showLibrary() {
        // Startup work gets 100 ms of looper time before the swipe.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(100);
        Workspace workspace = launcher.mWorkspace;
        float w = workspace.getWidth();
        // With w = 1000 the finger goes from 990 through 790, 590, 390 and 190 and lifts at 10.
        workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, w - 10, 300));
        for (int i = 1; i <= 4; i++) {
            workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, i, w - 10 - i * w / 5, 300));
        }
        workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 10, 300));
        // 500 ms lets the page move finish before the library is read.
        idle(500);
        library = launcher.mLibraryController.getLibraryLayout();
    }

    private String folderTitles() {
        ArrayList<CharSequence> titles = new ArrayList<>();
        // mFolderInfos is private, so it is read by reflection; List.toString gives the form the
        // tests compare, as [Suggestions, Recently added, ...].
        for (FolderInfo info : ReflectionHelpers.<List<FolderInfo>>getField(library, "mFolderInfos")) {
            titles.add(info.title);
        }
        return titles.toString();
    }

    // The icons of the card at the position; 2 is the games, first by name.
    private ViewGroup card(int position) {
        // The holder is created and bound through the adapter directly, so a card is built without
        // the RecyclerView laying it out; view type 0 is passed for every position.
        OSAppLibraryFolderListAdapter.Holder holder = library.adapter.onCreateViewHolder(library.recyclerView, 0);
        library.adapter.onBindViewHolder(holder, position);
        return holder.grid;
    }

    private void pickMenuItem(int position) {
        library.libraryMore.performClick();
        // The popup is private to the menu button and is reached by reflection to click the item
        // at position in its list.
        PopupWindow popup = ReflectionHelpers.getField(library.libraryMore, "mPopup");
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
    }

    private String started() {
        // Class name of the next activity the launcher started; with none, getComponent is called
        // on null and throws.
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    private List<ShortcutInfo> contents(String field) {
        // Contents of the library's private FolderInfo field of that name.
        return ReflectionHelpers.<FolderInfo>getField(library, field).contents;
    }

    @Test
    public void swipePastTheLastPageShowsTheLibraryWhoseListIsFilledAndWhoseCardsOpen() {
        showLibrary();
        // While the library shows, the home view is invisible.
        assertEquals(View.INVISIBLE, launcher.mLauncherView.getVisibility());
        assertEquals("[Suggestions, Recently added, Games, News & Magazines, Other, Photos & Images]", folderTitles());

        ViewGroup games = card(2);
        // Games are ordered by name, so the first icon is chess.
        games.getChildAt(0).performClick();
        assertEquals("com.test.chess.Main", started());
        // The fourth icon opens an app library folder instead of starting an app.
        games.getChildAt(3).performClick();
        idle(500);
        assertTrue(launcher.getOpenFolder().isOSAppLibraryFolder);
        // The first back closes the folder and the second leaves the library.
        launcher.onBackPressed();
        idle(500);
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, launcher.mLauncherView.getVisibility());

        // No app started yet: the launcher's own entries; only camera is new.
        assertEquals("Settings", contents("suggestFolderInfo").get(0).title.toString());
        List<ShortcutInfo> added = contents("newInstallFolderInfo");
        assertEquals(1, added.size());
        assertEquals("com.test.camera", added.get(0).intent.getComponent().getPackageName());

        // Seven started apps leave room for one of the launcher's own entries; started apps are not new.
        for (String name : new String[] {"chess", "darts", "golf", "poker", "tennis", "camera", "books"}) {
            // Each app listed is launched once, in this order.
            DrawerSortByFavoriteManager.getInstance(app).recordLaunch(new ComponentName("com.test." + name, "com.test." + name + ".Main"));
        }
        // Shown again, the library follows the launches and an app installed since.
        TestUtil.addLauncherActivity(new ComponentName("com.test.maps", "com.test.maps.Main"));
        // maps is marked installed now, so it is the one new app while camera, now started, drops
        // out.
        ReflectionHelpers.<Map<String, PackageInfo>>getStaticField(ShadowPackageManager.class, "packageInfos")
                .get("com.test.maps").firstInstallTime = System.currentTimeMillis();
        // Showing the library again rebuilds its lists from the new launches and package data.
        launcher.showAppLibrary();
        idle(500);
        List<ShortcutInfo> suggest = contents("suggestFolderInfo");
        // Eight suggestions: the seven started apps, then Settings in the last slot.
        assertEquals(8, suggest.size());
        assertEquals("Settings", suggest.get(7).title.toString());
        added = contents("newInstallFolderInfo");
        assertEquals(1, added.size());
        assertEquals("com.test.maps", added.get(0).intent.getComponent().getPackageName());
    }

    @Test
    public void searchOpensFromTheBarAndFromAPullDownAndStartsThePickedApp() {
        showLibrary();
        // A click on the search bar starts SearchActivity.
        library.searchBarBg.performClick();
        assertEquals(SearchActivity.class.getName(), started());

        // A steep pull down, here from the search bar.
        Rect bar = new Rect();
        // The empty rect is shifted into library coordinates, giving the bar's top-left point.
        library.offsetDescendantRectToMyCoords(library.searchBarBg, bar);
        // Starts 5 px below the bar top and moves straight down 60 px a step, lifting 425 px lower
        // with x fixed.
        library.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, bar.left + 20, bar.top + 5));
        for (int i = 1; i <= 6; i++) {
            library.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, i, bar.left + 20, bar.top + 5 + i * 60));
        }
        library.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 7, bar.left + 20, bar.top + 425));
        assertEquals(SearchActivity.class.getName(), started());

        // Titles match regardless of case.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = ReflectionHelpers.getField(activity, "mListView");
        EditText query = ReflectionHelpers.getField(activity, "mSearchEdit");
        query.setText("oK");
        // Two titles contain oK in some case, and the one at position 1 starts poker.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("com.test.poker", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    // The hiding reloads the model, whose refresh_library rebuilds the list.
    @Test
    public void topRightMenuHidesTheChosenAppsOrOpensTheSettings() {
        showLibrary();
        // Menu item 0 asks ABCChoseAppsActivity for the apps to hide, with request code 72.
        pickMenuItem(0);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ABCChoseAppsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(72, request.requestCode);
        ArrayList<ComponentName> hidden = new ArrayList<>();
        hidden.add(new ComponentName("com.test.books", "com.test.books.Main"));
        // An already hidden package is stored first, so the check below shows the result adds to
        // the set instead of replacing it.
        SettingData.setHideAppsPkg(app, Collections.singleton("com.test.gone"));
        // The result sends books back as the one component to hide.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_COMPONENTS, hidden));
        idle(100);
        assertTrue(SettingData.getHideAppsPkg(app).containsAll(Arrays.asList("com.test.books", "com.test.gone")));
        // Books was the only news app, so hiding it removes the news folder.
        assertFalse(folderTitles().contains("News"));
        // The games card still opens its library folder after the rebuild.
        card(2).getChildAt(3).performClick();
        assertTrue(launcher.getOpenFolder().isOSAppLibraryFolder);

        pickMenuItem(1);
        // Menu item 1 opens LibrarySettingActivity.
        assertEquals(LibrarySettingActivity.class.getName(), started());
    }
}
