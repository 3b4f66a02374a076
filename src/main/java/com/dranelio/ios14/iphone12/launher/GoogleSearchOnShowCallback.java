/*
 * When the custom content is shown, opens a search activity. It first tries the search action of
 * one specific search package, but only if that package has a launch intent; otherwise it falls
 * back to the system's global search activity. The static Launcher.isGoogleNow is set after a
 * successful start, and it gates the fallback.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class GoogleSearchOnShowCallback implements Launcher.CustomContentCallbacks {
    final Launcher launcher;

    GoogleSearchOnShowCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onShow() {
        try {
            if(launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    launcher.startActivity(intent);
                    Launcher.isGoogleNow = true;
                } catch (Exception e) {
                }
            }
            // The fallback runs only while the flag is false; because nothing here resets it, a
            // true value left by an earlier call skips it.
            if (Launcher.isGoogleNow == false) {
                ComponentName searchActivity = ((SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                Intent intent = new Intent();
                intent.setComponent(searchActivity);
                launcher.startActivity(intent);
                Launcher.isGoogleNow = true;
            }
        } catch (Exception e) { }
    }
}
