package com.dranelio.ios14.iphone12.launher.util;

import android.content.Context;

import com.charging.util.PermissionUtil;

import java.lang.reflect.Method;

public final class MiuiUtil {

    private MiuiUtil() {
    }

    // MIUI major version from the system property "ro.miui.ui.version.name" ("V8" gives 8); -1
    // on other systems.
    public static int getMiuiVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name");
            if (name != null && name.startsWith("V")) {
                return Integer.parseInt(name.substring(1));
            }
        } catch (Exception e) {
            // Not MIUI, or the property is not a plain version.
        }
        return -1;
    }

    // Whether the app may draw over other apps; before API 23 that was granted at install.
    public static boolean checkFloatWindowPermission(Context context) {
        return PermissionUtil.checkFloatWindowPermission(context);
    }
}
