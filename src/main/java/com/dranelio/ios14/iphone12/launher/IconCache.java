package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.dranelio.ios14.iphone12.launher.compat.LauncherActivityInfoCompat;
import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;

import java.util.HashMap;

// Titles and icon bitmaps of activities, kept per component once loaded.
public class IconCache {
    private final Context mContext;
    private final PackageManager mPm;
    private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
    private Bitmap mDefaultIcon;

    static final class CacheEntry {
        CharSequence title;
        Bitmap icon;
    }

    public IconCache(Context context) {
        this.mContext = context;
        this.mPm = context.getPackageManager();
    }

    // The system's default activity icon at launcher size.
    public synchronized Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            mDefaultIcon = Utilities.createIconBitmap(mPm.getDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }

    // activityInfo may be null; the component is then looked up in the package manager. An
    // unknown component gets an empty title and the default icon, or its app's label and icon
    // when usePkgIcon is set and the package exists.
    public synchronized void getTitleAndIcon(ShortcutInfo info, ComponentName componentName,
            LauncherActivityInfoCompat activityInfo, UserHandleCompat user, boolean usePkgIcon) {
        CacheEntry entry = cacheLocked(componentName, activityInfo, usePkgIcon);
        info.title = entry.title;
        info.setIcon(entry.icon);
    }

    public synchronized void getTitleAndIcon(AppInfo info, LauncherActivityInfoCompat activityInfo) {
        CacheEntry entry = cacheLocked(activityInfo.getComponentName(), activityInfo, false);
        info.title = entry.title;
        info.iconBitmap = entry.icon;
    }

    // The icon of the activity the intent names; the default icon when it names none.
    public synchronized Bitmap getIcon(Intent intent, UserHandleCompat user) {
        ComponentName componentName = intent == null ? null : intent.getComponent();
        if (componentName == null) {
            return getDefaultIcon();
        }
        return cacheLocked(componentName, null, true).icon;
    }

    public synchronized void flush() {
        mCache.clear();
    }

    private CacheEntry cacheLocked(ComponentName componentName, LauncherActivityInfoCompat activityInfo,
            boolean usePkgIcon) {
        CacheEntry entry = mCache.get(componentName);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        if (activityInfo != null) {
            entry.title = activityInfo.getLabel();
            entry.icon = Utilities.createIconBitmap(activityInfo.getIcon(), mContext);
            mCache.put(componentName, entry);
            return entry;
        }
        try {
            ActivityInfo info = mPm.getActivityInfo(componentName, 0);
            entry.title = info.loadLabel(mPm);
            entry.icon = Utilities.createIconBitmap(info.loadIcon(mPm), mContext);
            mCache.put(componentName, entry);
            return entry;
        } catch (PackageManager.NameNotFoundException e) {
            // Not cached, so the entry is looked up again once the app is installed.
        }
        entry.title = "";
        entry.icon = getDefaultIcon();
        if (usePkgIcon) {
            try {
                ApplicationInfo appInfo = mPm.getApplicationInfo(componentName.getPackageName(), 0);
                entry.title = appInfo.loadLabel(mPm);
                entry.icon = Utilities.createIconBitmap(appInfo.loadIcon(mPm), mContext);
            } catch (PackageManager.NameNotFoundException e) {
                // The package is gone as well; the default icon stays.
            }
        }
        return entry;
    }
}
