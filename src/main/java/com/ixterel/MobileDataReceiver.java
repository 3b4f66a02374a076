/*
 * Refreshes the mobile data switch on each broadcast, passing the mobile network's current
 * connected state as the new state.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobileDataReceiver extends BroadcastReceiver {
    final MobileDataSwitch owner;

    MobileDataReceiver(final MobileDataSwitch owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = owner.getState();
        // The old state is always passed as 0, whatever it was.
        this.owner.onStateChanged(0, state);
    }
}
