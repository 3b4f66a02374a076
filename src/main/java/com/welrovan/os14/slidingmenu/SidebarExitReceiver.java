package com.welrovan.os14.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the host activity on the exit-launcher broadcast.
 */
final class SidebarExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    SidebarExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
