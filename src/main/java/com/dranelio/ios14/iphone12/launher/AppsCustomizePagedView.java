/*
 * Rebuilds the drawer's pages from the model's app list. setApps copies the list, and
 * refreshAppsView collects the non-empty folders by name and notes their apps. It then adds the
 * apps in the chosen sort, minus those inside folders or in hidden packages, and places each item
 * into a CellLayout in reading order. Every rebuild drops all old pages, unbinding their folder
 * icons first. The background choice is kept in a field so that new pages get it too.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// The app drawer's pages: the drawer folders first, then every app that is neither in one of
// them nor hidden, 4 x 5 to a page.
public class AppsCustomizePagedView extends SmoothPagedView {
    // Set to false at start-up in the iOS model.
    public static boolean DISABLE_ALL_APPS = true;
    private static final int COUNT_X = 4;
    private static final int COUNT_Y = 5;

    final Launcher mLauncher;
    /**
     * Holds the loaded order; sortedApps sorts a copy, so each rebuild starts from this order.
     */
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private boolean mPageBackgroundsVisible = true;

    public AppsCustomizePagedView(Context context) {
        super(context);
        // The view must be created with the Launcher activity as its context, or this cast fails.
        mLauncher = (Launcher) context;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        refreshAppsView();
    }

    public void snapToPage(int page, int duration, boolean immediate) {
        if (immediate) {
            setCurrentPage(page);
        } else {
            snapToPage(page, duration);
        }
    }

    // Sort 0 is by name, 1 newest install first, 2 most launched first, 3 the user's own
    // arrangement, with apps not in it after it in the order they came in.
    private ArrayList<AppInfo> sortedApps() {
        ArrayList<AppInfo> apps = new ArrayList<>(mApps);
        int sort = SettingData.getAppsSort(getContext());
        if (sort == 0) {
            Collections.sort(apps, LauncherModel.getAppNameComparator());
        } else if (sort == 1) {
            // A larger install time sorts earlier.
            Collections.sort(apps, (a, b) -> Long.compare(b.firstInstallTime, a.firstInstallTime));
        } else if (sort == 2) {
            DrawerSortByFavoriteManager favorites = DrawerSortByFavoriteManager.getInstance(getContext());
            // Higher launch counts come first; equal counts keep their input order, since
            // Collections.sort is stable.
            Collections.sort(apps, (a, b) -> favorites.getLaunchCount(b.componentName) - favorites.getLaunchCount(a.componentName));
        } else if (sort == 3) {
            Collections.sort(apps, SettingData.getAppsCustomOrderComparator(getContext(),
                    (AppInfo a) -> a.componentName.flattenToString()));
        }
        return apps;
    }

    public void refreshAppsView() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        HashSet<ComponentName> inFolders = new HashSet<>();
        ArrayList<FolderInfo> folders = new ArrayList<>(LauncherModel.sAppsFolders.values());
        Collections.sort(folders, LauncherModel.getAppNameComparator());
        for (FolderInfo folder : folders) {
            // Empty folders get no icon, and their apps stay loose.
            if (folder.contents.isEmpty()) {
                continue;
            }
            items.add(folder);
            for (ShortcutInfo item : folder.contents) {
                // An app inside a shown folder is reached only through that folder.
                Launcher.addComponent(inFolders, item);
            }
        }
        Set<String> hidden = SettingData.getHideAppsPkg(getContext());
        for (AppInfo app : sortedApps()) {
            // Hiding goes by package, so every activity of a hidden package drops out.
            if (!inFolders.contains(app.componentName) && !hidden.contains(app.componentName.getPackageName())) {
                items.add(app);
            }
        }
        // Old folder icons are unbound before removeAllViews drops their pages, because new icons
        // are built below for the same FolderInfo objects.
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = (CellLayout) getPageAt(p);
            for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                View v = page.getShortcutsAndWidgets().getChildAt(i);
                if (v instanceof FolderIcon) {
                    ((FolderIcon) v).unbind();
                }
            }
        }
        removeAllViews();
        int perPage = COUNT_X * COUNT_Y;
        // Ceiling division with a floor of one page: 0 or 20 items give 1 page, and 21 give 2.
        int pages = Math.max(1, (items.size() + perPage - 1) / perPage);
        for (int p = 0; p < pages; p++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(COUNT_X, COUNT_Y);
            addView(page);
        }
        for (int i = 0; i < items.size(); i++) {
            // Item 23 goes to page 1 at index 3.
            CellLayout page = (CellLayout) getPageAt(i / perPage);
            int index = i % perPage;
            View v;
            if (items.get(i) instanceof FolderInfo) {
                v = FolderIcon.fromXml(mLauncher, (FolderInfo) items.get(i));
                v.setOnClickListener(view -> mLauncher.openFolder((FolderIcon) view));
            } else {
                ShortcutInfo shortcut = ((AppInfo) items.get(i)).makeShortcut();
                BubbleTextView bubble = new BubbleTextView(getContext());
                bubble.applyFromShortcutInfo(shortcut, LauncherAppState.getInstance().getIconCache());
                bubble.setOnClickListener(view -> mLauncher.startActivitySafely(view, shortcut.intent));
                v = bubble;
            }
            // The column is index % 4 and the row is index / 4, so index 6 lands at cell 2, 1.
            page.addViewToCellLayout(v, -1, -1, new CellLayout.LayoutParams(index % COUNT_X, index / COUNT_X, 1, 1), true);
        }
        setPageBackgroundsVisible(mPageBackgroundsVisible);
        // Stays on the same page unless it is gone: on page 2 when only 2 pages remain, it moves
        // to page 1.
        setCurrentPage(Math.min(getCurrentPage(), pages - 1));
    }

    public void refreshAfterChangeFolderItem(ArrayList<ComponentName> added, ArrayList<ComponentName> removed) {
        refreshAppsView();
    }

    public void refreshAppsViewAfterChangeSort() {
        refreshAppsView();
    }

    // Puts the scroll back on the current page, e.g. after the drawer was moved away.
    public void updateCurrentPageScroll() {
        setCurrentPage(getCurrentPage());
    }

    // With a blurred wallpaper behind the drawer its pages have no panel of their own.
    public void setPageBackgroundsVisible(boolean visible) {
        mPageBackgroundsVisible = visible;
        for (int p = 0; p < getChildCount(); p++) {
            if (visible) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0x33000000);
                // Each page gets its own translucent dark panel with 16 dp corners.
                bg.setCornerRadius(16 * getResources().getDisplayMetrics().density);
                getPageAt(p).setBackground(bg);
            } else {
                getPageAt(p).setBackground(null);
            }
        }
    }
}
