/*
 * Wraps a resolved launcher activity together with the package manager that resolved it. The
 * label, icon and install time are looked up on each call, not cached; only the component name is
 * built once, in the constructor.
 */
package com.dranelio.ios14.iphone12.launher.compat;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

// One launchable activity, as the package manager resolved it.
public final class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ActivityInfo mActivityInfo;
    private final ComponentName mComponentName;

    /**
     * The ResolveInfo must carry an activityInfo, because its package and class name are read at
     * once.
     */
    LauncherActivityInfoCompat(PackageManager pm, ResolveInfo info) {
        this.mPm = pm;
        this.mActivityInfo = info.activityInfo;
        this.mComponentName = new ComponentName(mActivityInfo.packageName, mActivityInfo.name);
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public CharSequence getLabel() {
        return mActivityInfo.loadLabel(mPm);
    }

    // The activity icon, or the app icon when the activity has none.
    public Drawable getIcon() {
        return mActivityInfo.loadIcon(mPm);
    }

    public ApplicationInfo getApplicationInfo() {
        return mActivityInfo.applicationInfo;
    }

    // 0 when the package is no longer installed.
    public long getFirstInstallTime() {
        try {
            // Flags 0 are enough here, because only the basic package data holding
            // firstInstallTime is needed.
            PackageInfo info = mPm.getPackageInfo(mActivityInfo.packageName, 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
