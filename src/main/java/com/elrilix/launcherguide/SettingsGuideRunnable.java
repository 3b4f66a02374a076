package com.elrilix.launcherguide;

import android.content.Context;
import android.content.Intent;

/**
 * Posted 200 ms after the settings screen (Realme) opens: starts the guide overlay on top of it.
 */
final class SettingsGuideRunnable implements Runnable {
    final Context context;
    final Intent guideIntent;

    SettingsGuideRunnable(Context context, Intent guideIntent) {
        this.context = context;
        this.guideIntent = guideIntent;
    }

    @Override
    public final void run() {
        this.context.startActivity(this.guideIntent);
    }
}
