package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

// Puts a shortcut on the desktop, from another app's INSTALL_SHORTCUT broadcast or from the
// launcher's own "send to desktop". Both carry the standard shortcut extras.
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public void onReceive(Context context, Intent data) {
        if (ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            sendToDeskTop(context, data);
        }
    }

    // Adds the shortcut in the first free desktop cell and tells the home screen, if it listens.
    // Nothing happens without a shortcut intent.
    public static void sendToDeskTop(Context context, Intent data) {
        Intent launchIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (launchIntent == null) {
            return;
        }
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        ShortcutInfo info = new ShortcutInfo();
        info.intent = launchIntent;
        info.title = name == null ? "" : name;
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIcon(icon);
        } else {
            info.getIcon(LauncherAppState.getInstance().getIconCache());
        }
        LauncherModel.addItemToFirstEmptyCell(context, info);
        LauncherModel.Callbacks callbacks = LauncherAppState.getInstance().getModel().getCallbacks();
        if (callbacks != null) {
            ArrayList<ItemInfo> added = new ArrayList<>();
            added.add(info);
            callbacks.bindItemsAdded(added);
        }
    }
}
