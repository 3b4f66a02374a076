/*
 * Forwards each broadcast to the Bluetooth switch as a state change, taking the new state from the
 * adapter at receive time.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
    final BluetoothSwitch owner;

    BluetoothReceiver(final BluetoothSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = this.owner.getState();
        switch (state) {
            // Only 1 counts as on; any other value is reported as a change from 1 to 0.
            case 1:
                owner.onStateChanged(0, 1);
                break;

            default:
                this.owner.onStateChanged(1, 0);
                break;
        }
    }
}
