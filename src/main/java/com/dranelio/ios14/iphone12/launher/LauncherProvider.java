/*
 * Stores every launcher item in one SQLite table, favorites in launcher.db, behind a
 * ContentProvider whose query, insert, update and delete ignore the Uri and work on that table.
 * New ids come from generateNewItemId, which reads the largest _id once, keeps it in memory and
 * counts up from it under the provider's lock. LauncherModel.addItemToDatabase puts such an id
 * into the values before insert, so each row keeps the id its item already holds.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

// Keeps the launcher's items (apps, shortcuts, folders, widgets) in one SQLite table.
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dranelio.ios14.iphone12.launher.settings";
    public static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);

    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String INTENT = "intent";
    public static final String CONTAINER = "container";
    public static final String SCREEN = "screen";
    public static final String CELLX = "cellX";
    public static final String CELLY = "cellY";
    public static final String SPANX = "spanX";
    public static final String SPANY = "spanY";
    public static final String ITEM_TYPE = "itemType";
    public static final String APPWIDGET_ID = "appWidgetId";
    public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
    public static final String ICON = "icon";

    /**
     * Containers are negative so they never match a folder's _id, which starts at 1; LauncherModel
     * treats a container of 0 or more as the id of a folder row.
     */
    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;
    // Folders of the apps drawer.
    public static final long CONTAINER_DRAWER = -200;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;

    // Id of the folder that gathers the system apps, made with the default desktop; -1 while
    // there is none.
    public static long S_SYSTEM_FOLDER_ID = -1;

    private DatabaseHelper mOpenHelper;
    /**
     * Largest _id handed out or found in the table; -1 means the table has not been read yet.
     */
    private long mMaxItemId = -1;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The table is created by onCreate below the first time the file is opened.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // APPWIDGET_ID defaults to -1, so rows that are not widgets still satisfy NOT NULL.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " ("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + TITLE + " TEXT,"
                    + INTENT + " TEXT,"
                    + CONTAINER + " INTEGER,"
                    + SCREEN + " INTEGER,"
                    + CELLX + " INTEGER,"
                    + CELLY + " INTEGER,"
                    + SPANX + " INTEGER,"
                    + SPANY + " INTEGER,"
                    + ITEM_TYPE + " INTEGER,"
                    + APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1,"
                    + APPWIDGET_PROVIDER + " TEXT,"
                    + ICON + " BLOB"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens or creates the file only on the first getReadableDatabase or
        // getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    // Writes the launcher model chosen for this install once, so later starts keep it. overwrite
    // replaces a stored model; a null model keeps the default one.
    public static void preSetDefaultPreferences(Context context, boolean overwrite, String model) {
        // Without overwrite, any stored value of pref_launcher_model, even one set by hand, is
        // left alone.
        if (!overwrite && PreferenceManager.getDefaultSharedPreferences(context).contains("pref_launcher_model")) {
            return;
        }
        SettingData.switchLauncherModel(context, model == null ? "launcher_model_ios" : model);
    }

    private synchronized long maxItemId() {
        // The table is read only once; after that the cached value is used.
        if (mMaxItemId < 0) {
            Cursor c = mOpenHelper.getReadableDatabase()
                    .rawQuery("SELECT MAX(" + _ID + ") FROM " + TABLE_FAVORITES, null);
            try {
                // An empty table gives one row holding NULL, which becomes 0, so the first id
                // handed out is 1.
                mMaxItemId = c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        }
        return mMaxItemId;
    }

    // The id the next new item will get; it is not taken until generateNewItemId.
    public synchronized long getNextNewItemId() {
        // Nothing is cached here, so calling it twice returns the same id.
        return maxItemId() + 1;
    }

    public synchronized long generateNewItemId() {
        // With 41 as the largest _id, this returns 42 and the next call 43, without reading the
        // table again.
        mMaxItemId = maxItemId() + 1;
        return mMaxItemId;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for any Uri.
        return "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mOpenHelper.getReadableDatabase()
                .query(TABLE_FAVORITES, projection, selection, selectionArgs, null, null, sortOrder);
    }

    // The row comes with its id, from generateNewItemId.
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null Uri; nothing is
        // thrown.
        long id = mOpenHelper.getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The Uri is not used; selection alone picks the rows, and a null selection updates every
        // row.
        return mOpenHelper.getWritableDatabase().update(TABLE_FAVORITES, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As with update, a null selection deletes every row.
        return mOpenHelper.getWritableDatabase().delete(TABLE_FAVORITES, selection, selectionArgs);
    }
}
