package com.dranelio.ios14.iphone12.launher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

// Finds launchable activities through the package manager.
public final class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;

    private final PackageManager mPm;

    private LauncherAppsCompat(Context context) {
        this.mPm = context.getApplicationContext().getPackageManager();
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherAppsCompat(context);
        }
        return sInstance;
    }

    // MAIN/LAUNCHER activities of every package, or of one package when packageName is not null.
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> infos = mPm.queryIntentActivities(intent, 0);
        ArrayList<LauncherActivityInfoCompat> list = new ArrayList<>(infos.size());
        for (ResolveInfo info : infos) {
            list.add(new LauncherActivityInfoCompat(mPm, info));
        }
        return list;
    }

    // The activity the intent starts, or null when nothing handles it. When several apps match,
    // the system answers with its chooser; the first matching app is taken instead.
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        if ("android".equals(info.activityInfo.packageName)) {
            List<ResolveInfo> matches = mPm.queryIntentActivities(intent, 0);
            if (matches.isEmpty()) {
                return null;
            }
            info = matches.get(0);
        }
        return new LauncherActivityInfoCompat(mPm, info);
    }
}
