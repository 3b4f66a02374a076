/*
 * Registers two app-internal broadcast receivers and adds a tappable button window in onCreate,
 * and undoes both in onDestroy. A tap on the button broadcasts an open request. Show and hide
 * broadcasts toggle the button's visibility through the inner receiver. Clients that bind get the
 * binder from onBind and call startForegroundNotification through it, which posts the ongoing
 * notification and promotes the service to the foreground.
 */
package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;

/**
 * Keeps the control center available outside the launcher. Launcher binds it once, starts it as a
 * foreground service and asks the binder for the ongoing notification. While it runs it shows the
 * control-center button as an overlay window: a tap opens the panel, and Launcher hides the button
 * while the panel is open.
 */
public class ControlCenterService extends Service {
    /**
     * Created with the field, so every onBind call on this service instance returns the same
     * binder.
     */
    private final ControlCenterBinder mBinder = new ControlCenterBinder(this);
    private final BroadcastReceiver mCloseReceiver = new CloseControlCenterReceiver();
    /**
     * Non-static inner class, so it can reach this service's button field.
     */
    private final BroadcastReceiver mButtonReceiver = new ButtonReceiver();
    private ImageView mButton;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each action name is prefixed with the package name, which makes it specific to this
        // app's package.
        IntentFilter filter = new IntentFilter(getPackageName() + ".service_close_control_center");
        // Only this app sends it.
        Utilities.registerReceiver(this, mCloseReceiver, filter, RECEIVER_NOT_EXPORTED);
        // One receiver handles both actions, and the suffix of the action picks which.
        IntentFilter buttonFilter = new IntentFilter(getPackageName() + ".hide_control_center_button");
        buttonFilter.addAction(getPackageName() + ".show_control_center_button");
        Utilities.registerReceiver(this, mButtonReceiver, buttonFilter, RECEIVER_NOT_EXPORTED);
        mButton = new ImageView(this);
        mButton.setImageResource(R.drawable.cc_button);
        // The tap only broadcasts; opening the panel is left to whatever receives that action.
        mButton.setOnClickListener(v -> sendBroadcast(new Intent(getPackageName() + ".open_control_center")));
        // An overlay window needs TYPE_APPLICATION_OVERLAY from API 26; TYPE_PHONE before.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The button sits at the end edge, centred vertically; FLAG_NOT_FOCUSABLE lets key input
        // reach the window behind it.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mButton, params);
    }

    @Override
    public void onDestroy() {
        // Each registration and the addView from onCreate are undone here; skipping any of them
        // would keep that receiver or window alive after the service is gone.
        unregisterReceiver(mCloseReceiver);
        unregisterReceiver(mButtonReceiver);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mButton);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // again with a null intent, which this method never reads.
        return START_STICKY;
    }

    void startForegroundNotification() {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; a low-importance one stays silent.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one, so repeated
            // calls reuse "control_center".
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
        // The fixed id 1001 means a second call replaces this notification instead of adding
        // another.
        startForeground(1001, builder.build());
    }

    private final class ButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action that does not end in the hide suffix, which here is the show action,
            // makes the button visible.
            boolean hide = intent.getAction().endsWith(".hide_control_center_button");
            mButton.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Static nested class holding an explicit service reference, so it forwards calls to the
     * service it was built with.
     */
    public static class ControlCenterBinder extends Binder {
        private final ControlCenterService service;

        ControlCenterBinder(ControlCenterService service) {
            this.service = service;
        }

        /**
         * This is the public entry for clients, since the service's own method is package-private.
         */
        public void startForegroundNotification() {
            this.service.startForegroundNotification();
        }
    }
}
