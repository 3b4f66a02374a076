package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.dranelio.ios14.iphone12.launher.Utilities;

/**
 * Keeps the control center available outside the launcher. Launcher binds it once, starts it as a
 * foreground service and asks the binder for the ongoing notification.
 */
public class ControlCenterService extends Service {
    private final ControlCenterBinder mBinder = new ControlCenterBinder(this);
    private final BroadcastReceiver mCloseReceiver = new CloseControlCenterReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(getPackageName() + ".service_close_control_center");
        // Only this app sends it.
        Utilities.registerReceiver(this, mCloseReceiver, filter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    void startForegroundNotification() {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; a low-importance one stays silent.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("control_center", "Control center", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new Notification.Builder(this, "control_center");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_manage)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("Control center")
                .setOngoing(true);
        startForeground(1001, builder.build());
    }

    public static class ControlCenterBinder extends Binder {
        private final ControlCenterService service;

        ControlCenterBinder(ControlCenterService service) {
            this.service = service;
        }

        public void startForegroundNotification() {
            this.service.startForegroundNotification();
        }
    }
}
