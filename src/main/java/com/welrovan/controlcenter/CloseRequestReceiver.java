package com.welrovan.controlcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the launcher's panel when a bar or switch asks the control center to close.
 */
final class CloseRequestReceiver extends BroadcastReceiver {
    final ControlCenterPanel panel;

    CloseRequestReceiver(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.panel.requestClose();
    }
}
