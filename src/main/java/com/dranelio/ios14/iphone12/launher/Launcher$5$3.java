package com.dranelio.ios14.iphone12.launher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * One-shot connection: binds only to start the control-center service in the foreground, then
 * unbinds.
 */
final class Launcher$5$3 implements ServiceConnection {
    final Launcher$5 outer;

    Launcher$5$3(Launcher$5 launcher$5) {
        this.outer = launcher$5;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Only the ControlCenterBinder offers startForegroundNotification; any other binder just
        // gets the service started.
        if (service instanceof ControlCenterService.ControlCenterBinder) {
            this.outer.launcher.startForegroundService(this.outer.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) service).startForegroundNotification();
        } else {
            this.outer.launcher.startForegroundService(this.outer.launcher.controlCenterService);
        }
        // Unbinds right after connecting, so the service keeps running only as a started service.
        this.outer.launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
