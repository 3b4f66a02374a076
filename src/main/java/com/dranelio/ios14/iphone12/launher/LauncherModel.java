package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.example.search.model.SearchAppItem;
import com.dranelio.ios14.iphone12.launher.compat.LauncherActivityInfoCompat;
import com.dranelio.ios14.iphone12.launher.compat.LauncherAppsCompat;
import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

// Loads the launchable apps and the items of LauncherProvider's table, and writes item changes
// back to the table.
public class LauncherModel {
    // Folders of the apps drawer, by id.
    public static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<>();
    // Generated App Library folders, one for each app category, by (negative) id.
    public static final HashMap<Long, FolderInfo> sAppLibraryFolders = new HashMap<>();
    // Folders on the desktop and the dock, by id.
    public static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<>();
    // Installed widget providers by package; every element is a LauncherAppWidgetProviderInfo.
    public static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetCache = new HashMap<>();

    public final AllAppsList mBgAllAppsList = new AllAppsList();

    private final IconCache mIconCache;
    private WeakReference<Callbacks> mCallbacks;

    // Told about items that were added to the database outside the home screen.
    public interface Callbacks {
        void bindItemsAdded(ArrayList<ItemInfo> items);
    }

    LauncherModel(IconCache iconCache) {
        this.mIconCache = iconCache;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    public Callbacks getCallbacks() {
        return mCallbacks == null ? null : mCallbacks.get();
    }

    // Loads every MAIN/LAUNCHER activity, sorted by title, into mBgAllAppsList, rebuilds the App
    // Library folders and the widget cache, and hands the apps to the search data source. Returns
    // the apps in a list of their own.
    public ArrayList<AppInfo> loadAllApps(Context context) {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<LauncherActivityInfoCompat> activities =
                LauncherAppsCompat.getInstance(context).getActivityList(null, user);
        ArrayList<AppInfo> apps = new ArrayList<>();
        HashMap<String, Integer> categories = new HashMap<>();
        for (LauncherActivityInfoCompat info : activities) {
            apps.add(new AppInfo(info, user, mIconCache));
            categories.put(info.getComponentName().getPackageName(), info.getApplicationInfo().category);
        }
        Collections.sort(apps, getAppNameComparator());
        synchronized (mBgAllAppsList) {
            mBgAllAppsList.data.clear();
            mBgAllAppsList.data.addAll(apps);
        }
        buildAppLibraryFolders(context, makeLibraryShortcuts(context, apps), categories);
        loadWidgets(context);

        Context appContext = context.getApplicationContext();
        if (appContext instanceof LauncherApplication) {
            ArrayList<SearchAppItem> items = new ArrayList<>();
            for (AppInfo app : apps) {
                items.add(new SearchAppItem(app.title == null ? "" : app.title.toString(),
                        app.componentName, app.iconBitmap, app.intent));
            }
            ((LauncherApplication) appContext).setAllApps(items);
        }
        return apps;
    }

    // The loaded apps, loaded first when the model has none yet.
    private ArrayList<AppInfo> getOrLoadAllApps(Context context) {
        ArrayList<AppInfo> apps;
        synchronized (mBgAllAppsList) {
            apps = new ArrayList<>(mBgAllAppsList.data);
        }
        return apps.isEmpty() ? loadAllApps(context) : apps;
    }

    // One folder per app category; apps without a category go to a folder titled "Other".
    private static void buildAppLibraryFolders(Context context, ArrayList<ShortcutInfo> shortcuts,
            HashMap<String, Integer> categories) {
        HashMap<Integer, FolderInfo> byCategory = new HashMap<>();
        for (ShortcutInfo shortcut : shortcuts) {
            Integer value = categories.get(shortcut.intent.getComponent().getPackageName());
            int category = value == null ? ApplicationInfo.CATEGORY_UNDEFINED : value;
            FolderInfo folder = byCategory.get(category);
            if (folder == null) {
                folder = new FolderInfo();
                // Negative ids below -1000 never clash with rows of the table.
                folder.id = -1002L - category;
                CharSequence title = ApplicationInfo.getCategoryTitle(context, category);
                folder.title = title == null ? "Other" : title;
                byCategory.put(category, folder);
            }
            shortcut.container = folder.id;
            folder.contents.add(shortcut);
        }
        synchronized (sAppLibraryFolders) {
            sAppLibraryFolders.clear();
            for (FolderInfo folder : byCategory.values()) {
                sAppLibraryFolders.put(folder.id, folder);
            }
        }
        // The App Library builds its list again from the new folders.
        context.sendBroadcast(new Intent(context.getPackageName() + ".refresh_library"));
    }

    public static void loadWidgets(Context context) {
        HashMap<String, List<AppWidgetProviderInfo>> widgets = new HashMap<>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            String packageName = info.provider.getPackageName();
            List<AppWidgetProviderInfo> list = widgets.get(packageName);
            if (list == null) {
                list = new ArrayList<>();
                widgets.put(packageName, list);
            }
            list.add(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        }
        synchronized (sWidgetCache) {
            sWidgetCache.clear();
            sWidgetCache.putAll(widgets);
        }
    }

    // Shortcuts of every loaded app whose package is not hidden; the apps are loaded first when
    // the model has none yet.
    public static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Context context) {
        return makeLibraryShortcuts(context, LauncherAppState.getInstance().getModel().getOrLoadAllApps(context));
    }

    private static ArrayList<ShortcutInfo> makeLibraryShortcuts(Context context, ArrayList<AppInfo> apps) {
        Set<String> hidden = SettingData.getHideAppsPkg(context);
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        for (AppInfo app : apps) {
            if (!hidden.contains(app.componentName.getPackageName())) {
                shortcuts.add(app.makeShortcut());
            }
        }
        return shortcuts;
    }

    // Compares titles in the user's locale; a missing title sorts as empty.
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> collator.compare(a.title == null ? "" : a.title.toString(),
                b.title == null ? "" : b.title.toString());
    }

    // Reads the table: returns the items on the desktop and the dock (folders with their
    // contents) and widgets, and refills sBgFolders and sAppsFolders.
    // On the very first load every app is first laid out on the desktop pages in title order.
    public ArrayList<ItemInfo> loadWorkspace(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sp.getBoolean("key_default_workspace_loaded", false)) {
            addDefaultWorkspace(context);
            sp.edit().putBoolean("key_default_workspace_loaded", true).commit();
        }
        LauncherProvider.S_SYSTEM_FOLDER_ID = sp.getLong("key_system_folder_id", -1);
        String makeCoverKey = SettingData.getFolderMakeCoverKey(context);
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        ArrayList<ItemInfo> widgets = new ArrayList<>();
        Cursor c = LauncherAppState.getLauncherProvider().query(LauncherProvider.CONTENT_URI, null, null,
                null, LauncherProvider.SCREEN + "," + LauncherProvider.CELLY + "," + LauncherProvider.CELLX);
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.ITEM_TYPE));
                ItemInfo item;
                if (itemType == LauncherProvider.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    item = folder;
                } else if (itemType == LauncherProvider.ITEM_TYPE_APPLICATION
                        || itemType == LauncherProvider.ITEM_TYPE_SHORTCUT) {
                    ShortcutInfo shortcut = readShortcut(c, itemType);
                    if (shortcut == null) {
                        continue;
                    }
                    shortcuts.add(shortcut);
                    item = shortcut;
                } else if (itemType == LauncherProvider.ITEM_TYPE_APPWIDGET) {
                    item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_ID)),
                            ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER))));
                    widgets.add(item);
                } else {
                    continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow(LauncherProvider._ID));
                item.container = c.getLong(c.getColumnIndexOrThrow(LauncherProvider.CONTAINER));
                item.screenId = c.getLong(c.getColumnIndexOrThrow(LauncherProvider.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLY));
                item.spanX = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.SPANX));
                item.spanY = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.SPANY));
                if (item instanceof FolderInfo) {
                    item.title = c.getString(c.getColumnIndexOrThrow(LauncherProvider.TITLE));
                    ((FolderInfo) item).isMakefolder = !makeCoverKey.contains(":" + item.id + ";");
                    folders.put(item.id, (FolderInfo) item);
                }
            }
        } finally {
            c.close();
        }

        ArrayList<ItemInfo> items = new ArrayList<>(widgets);
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.container >= 0) {
                // A shortcut whose folder row is gone is not shown.
                FolderInfo folder = folders.get(shortcut.container);
                if (folder != null) {
                    folder.contents.add(shortcut);
                }
            } else if (isWorkspaceContainer(shortcut.container)) {
                items.add(shortcut);
            }
        }
        synchronized (sBgFolders) {
            sBgFolders.clear();
            sAppsFolders.clear();
            for (FolderInfo folder : folders.values()) {
                if (isWorkspaceContainer(folder.container)) {
                    sBgFolders.put(folder.id, folder);
                    items.add(folder);
                } else if (folder.container == LauncherProvider.CONTAINER_DRAWER) {
                    sAppsFolders.put(folder.id, folder);
                }
            }
        }
        return items;
    }

    private static boolean isWorkspaceContainer(long container) {
        return container == LauncherProvider.CONTAINER_DESKTOP || container == LauncherProvider.CONTAINER_HOTSEAT;
    }

    // Null when the stored intent cannot be parsed.
    private ShortcutInfo readShortcut(Cursor c, int itemType) {
        String uri = c.getString(c.getColumnIndexOrThrow(LauncherProvider.INTENT));
        if (uri == null) {
            return null;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = itemType;
        shortcut.intent = intent;
        ComponentName componentName = intent.getComponent();
        if (itemType == LauncherProvider.ITEM_TYPE_APPLICATION && componentName != null) {
            // Apps take the current title and icon of their activity.
            mIconCache.getTitleAndIcon(shortcut, componentName, null, shortcut.user, true);
        } else {
            shortcut.title = c.getString(c.getColumnIndexOrThrow(LauncherProvider.TITLE));
            byte[] icon = c.getBlob(c.getColumnIndexOrThrow(LauncherProvider.ICON));
            if (icon != null) {
                shortcut.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            }
        }
        return shortcut;
    }

    // Fills the desktop pages with the apps in title order, row by row.
    private void addDefaultWorkspace(Context context) {
        ArrayList<AppInfo> apps = getOrLoadAllApps(context);
        int countX = SettingData.getDesktopGridColumn(context);
        int countY = SettingData.getDesktopGridRow(context);
        int perScreen = countX * countY;
        FolderInfo system = new FolderInfo();
        system.title = "System";
        int i = 0;
        for (AppInfo app : apps) {
            // The system apps go into one folder, which takes the cell of the first of them.
            ItemInfo item = app.isSystem ? system : app.makeShortcut();
            if (item.id == ItemInfo.NO_ID) {
                int index = i % perScreen;
                addItemToDatabase(context, item, LauncherProvider.CONTAINER_DESKTOP,
                        i / perScreen, index % countX, index / countX);
                i++;
            }
            if (app.isSystem) {
                addItemToFolder(context, system, app.makeShortcut());
            }
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("key_system_folder_id", system.id).commit();
    }

    // Gives the item a new id at once and writes its row.
    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        item.id = provider.generateNewItemId();
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        values.put(LauncherProvider._ID, item.id);
        provider.insert(LauncherProvider.CONTENT_URI, values);
        if (item instanceof FolderInfo && isWorkspaceContainer(container)) {
            synchronized (sBgFolders) {
                sBgFolders.put(item.id, (FolderInfo) item);
            }
        }
    }

    // Puts the item in the folder's next cell (folders are three cells wide) and saves it there.
    static void addItemToFolder(Context context, FolderInfo folder, ShortcutInfo item) {
        int rank = folder.contents.size();
        addOrMoveItemInDatabase(context, item, folder.id, 0, rank % 3, rank / 3);
        folder.add(item);
    }

    // Adds an item that has no row yet, or moves the row of one that has.
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screenId);
        values.put(LauncherProvider.CELLX, cellX);
        values.put(LauncherProvider.CELLY, cellY);
        LauncherAppState.getLauncherProvider().update(LauncherProvider.CONTENT_URI, values,
                LauncherProvider._ID + "=?", new String[]{String.valueOf(item.id)});
        item.requiresDbUpdate = false;
    }

    // A folder's row goes together with the rows of its contents.
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        String[] args = new String[]{String.valueOf(item.id)};
        provider.delete(LauncherProvider.CONTENT_URI, LauncherProvider._ID + "=?", args);
        if (item instanceof FolderInfo) {
            provider.delete(LauncherProvider.CONTENT_URI, LauncherProvider.CONTAINER + "=?", args);
            synchronized (sBgFolders) {
                sBgFolders.remove(item.id);
                sAppsFolders.remove(item.id);
            }
        }
    }

    // Puts the item in the first free desktop cell, page by page and row by row, or on a new
    // page after the last one when every page is full.
    public static void addItemToFirstEmptyCell(Context context, ItemInfo item) {
        int countX = SettingData.getDesktopGridColumn(context);
        int countY = SettingData.getDesktopGridRow(context);
        HashMap<Long, boolean[][]> occupied = new HashMap<>();
        long lastScreen = -1;
        Cursor c = LauncherAppState.getLauncherProvider().query(LauncherProvider.CONTENT_URI,
                new String[]{LauncherProvider.SCREEN, LauncherProvider.CELLX, LauncherProvider.CELLY,
                        LauncherProvider.SPANX, LauncherProvider.SPANY},
                LauncherProvider.CONTAINER + "=?",
                new String[]{String.valueOf(LauncherProvider.CONTAINER_DESKTOP)}, null);
        try {
            while (c.moveToNext()) {
                long screen = c.getLong(0);
                lastScreen = Math.max(lastScreen, screen);
                boolean[][] cells = occupied.get(screen);
                if (cells == null) {
                    cells = new boolean[countX][countY];
                    occupied.put(screen, cells);
                }
                for (int x = c.getInt(1); x < c.getInt(1) + c.getInt(3) && x < countX; x++) {
                    for (int y = c.getInt(2); y < c.getInt(2) + c.getInt(4) && y < countY; y++) {
                        if (x >= 0 && y >= 0) {
                            cells[x][y] = true;
                        }
                    }
                }
            }
        } finally {
            c.close();
        }
        for (long screen = 0; screen <= lastScreen; screen++) {
            boolean[][] cells = occupied.get(screen);
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    if (cells == null || !cells[x][y]) {
                        addItemToDatabase(context, item, LauncherProvider.CONTAINER_DESKTOP, screen, x, y);
                        return;
                    }
                }
            }
        }
        addItemToDatabase(context, item, LauncherProvider.CONTAINER_DESKTOP, lastScreen + 1, 0, 0);
    }

    // Looks in the desktop, drawer and App Library folders, in that order.
    public static FolderInfo findFolderById(long id) {
        synchronized (sBgFolders) {
            FolderInfo folder = sBgFolders.get(id);
            if (folder == null) {
                folder = sAppsFolders.get(id);
            }
            if (folder == null) {
                folder = sAppLibraryFolders.get(id);
            }
            return folder;
        }
    }
}
