package com.dranelio.ios14.iphone12.launher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public final class UIUtil {

    private UIUtil() {
    }

    // Colours the status bar (API 21 and up, where callers use it). The action bar height only
    // mattered for the translucent bar of older releases.
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    // Tells the user the desktop is locked; nothing when such a dialog is already open.
    public static void showDesktopLockDialog(Context context, boolean alreadyOpen) {
        if (alreadyOpen) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("The desktop is locked. Unlock it in the settings to change it.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
