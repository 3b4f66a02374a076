/*
 * Turns Wi-Fi state-change broadcasts into onStateChanged calls on WifiSwitch, using the manager's
 * current state rather than the intent extras.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WifiReceiver extends BroadcastReceiver {
    final WifiSwitch owner;

    WifiReceiver(final WifiSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent == null)
            return;
        // Other actions are ignored; intermediate states such as enabling read as 0 in getState,
        // so they are reported as a change from 1 to 0.
        if (TextUtils.equals(intent.getAction(),
                "android.net.wifi.WIFI_STATE_CHANGED")) {
            int state = owner.getState();
            switch (state) {
                case 0:
                    this.owner.onStateChanged(1, 0);
                    break;

                case 1:
                    this.owner.onStateChanged(0, 1);
            }
        }
    }
}
