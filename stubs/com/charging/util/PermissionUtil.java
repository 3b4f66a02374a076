// Stand-in for the charging SDK's PermissionUtil.
package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtil {
    // From Android 6.0 on, drawing over other apps needs the user's grant; before, the manifest
    // permission is enough.
    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
