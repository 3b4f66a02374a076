package com.dranelio.ios14.iphone12.launher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Counts app launches and remembers when each app was last started, keyed by the flattened
// component name.
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;

    private final Context mContext;
    private final SharedPreferences mCounts;
    private final SharedPreferences mTimes;

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context.getApplicationContext();
        mCounts = mContext.getSharedPreferences("favorite_launch_count", Context.MODE_PRIVATE);
        mTimes = mContext.getSharedPreferences("favorite_launch_time", Context.MODE_PRIVATE);
    }

    // One for each application; a process has one, a test run a new one for every test.
    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager(context);
        }
        return sInstance;
    }

    public void recordLaunch(ComponentName componentName) {
        String key = componentName.flattenToString();
        mCounts.edit().putInt(key, mCounts.getInt(key, 0) + 1).apply();
        mTimes.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public int getLaunchCount(ComponentName componentName) {
        return mCounts.getInt(componentName.flattenToString(), 0);
    }

    // Flattened components of the launched apps, the most recent first; at most limit entries,
    // all of them when limit is negative.
    public List<String> getRecentsFavoriteList(int limit) {
        ArrayList<Map.Entry<String, ?>> entries = new ArrayList<>(mTimes.getAll().entrySet());
        Collections.sort(entries, (a, b) -> Long.compare((Long) b.getValue(), (Long) a.getValue()));
        ArrayList<String> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : entries) {
            if (limit >= 0 && list.size() >= limit) {
                break;
            }
            list.add(entry.getKey());
        }
        return list;
    }
}
