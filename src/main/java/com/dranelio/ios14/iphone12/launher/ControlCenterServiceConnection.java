/*
 * Bind callback used to start the control center service in the foreground: once connected, it
 * asks the service to start, shows the foreground notification when the binder is the expected
 * type, then unbinds itself.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class ControlCenterServiceConnection implements ServiceConnection {
    final Launcher launcher;

    ControlCenterServiceConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the service's own binder type can post the notification; any other binder still
        // gets the start call.
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            launcher.startForegroundService(launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder)service).startForegroundNotification();
        } else {
            launcher.startForegroundService(launcher.controlCenterService);
        }
        // Unbinding right away means the binding exists only for this one connect.
        launcher.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
