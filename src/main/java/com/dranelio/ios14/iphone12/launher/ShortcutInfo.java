package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

// An icon that starts an activity: an app on the desktop or in a folder, or an installed shortcut.
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public long firstInstallTime;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = LauncherProvider.ITEM_TYPE_SHORTCUT;
    }

    // An app shortcut for the component, with its title and icon from the cache.
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        itemType = LauncherProvider.ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, componentName, null, user, false);
    }

    public ShortcutInfo(AppInfo info) {
        itemType = LauncherProvider.ITEM_TYPE_APPLICATION;
        title = info.title;
        intent = new Intent(info.intent);
        mIcon = info.iconBitmap;
        firstInstallTime = info.firstInstallTime;
        user = info.user;
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    // Loads the icon from the cache the first time it is asked for.
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            mIcon = iconCache.getIcon(intent, user);
        }
        return mIcon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.INTENT, intent == null ? null : intent.toUri(0));
        // Apps take their icon from the package again on load; other shortcuts keep theirs.
        if (itemType == LauncherProvider.ITEM_TYPE_SHORTCUT && mIcon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put(LauncherProvider.ICON, out.toByteArray());
        }
    }
}
