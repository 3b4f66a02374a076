/*
 * Starts the control center service in the foreground, then unbinds. The bind serves only to reach
 * the service's binder. When the binder is the service's own type, it is also asked to show its
 * foreground notification.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class ControlCenterStartConnection implements ServiceConnection {
    final LauncherBroadcastReceiver receiver;

    ControlCenterStartConnection(LauncherBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder only gets the start request, with no notification call.
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.receiver.launcher.startForegroundService(this.receiver.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).startForegroundNotification();
        } else {
            this.receiver.launcher.startForegroundService(this.receiver.launcher.controlCenterService);
        }
        // The connection is used once. After the start request the bind is dropped, and the
        // service keeps running as a started service.
        this.receiver.launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
