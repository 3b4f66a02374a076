/*
 * Static helpers used by gesture actions. One opens the system settings and the other switches the
 * activity window's full-screen flag on or off.
 */
package com.dranelio.ios14.iphone12.launher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

public final class GestureActionUtil {

    private GestureActionUtil() {
    }

    // Opens the system settings screen.
    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK lets a Context that is not an Activity, such as a service, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // The flag is added or cleared, so repeating a call with the same value changes nothing.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
