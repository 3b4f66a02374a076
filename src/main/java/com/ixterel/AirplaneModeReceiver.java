/*
 * Turns each airplane-mode broadcast into an onStateChanged call on the owning AirplaneModeSwitch,
 * rereading the system setting rather than the intent extras.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {
    final AirplaneModeSwitch owner;

    AirplaneModeReceiver(final AirplaneModeSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        int state = this.owner.getState();
        // The old state is taken as the opposite of the new one; a value other than 0 or 1 makes
        // no call.
        switch (state) {
            case 0:
                owner.onStateChanged(1, 0);
                break;

            case 1:
                owner.onStateChanged(0, 1);
                break;
        }
    }
}
