/*
 * Builds a drawer entry from a launcher activity record: component, install time, system flag and
 * user. It then makes a launch intent for the component and lets the icon cache fill in title and
 * icon. makeShortcut wraps it as a ShortcutInfo for the icon views.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.dranelio.ios14.iphone12.launher.compat.LauncherActivityInfoCompat;
import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;

// A launchable activity as the app list shows it.
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    /**
     * Read by the drawer's newest-first sort.
     */
    public long firstInstallTime;
    public boolean isSystem;

    public AppInfo(LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        itemType = LauncherProvider.ITEM_TYPE_APPLICATION;
        componentName = info.getComponentName();
        firstInstallTime = info.getFirstInstallTime();
        // True when the package carries the system flag.
        isSystem = (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        this.user = user;
        intent = ShortcutInfo.makeLaunchIntent(componentName);
        // Runs after the fields above are set; the title and icon come only from the cache.
        iconCache.getTitleAndIcon(this, info);
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }
}
