/*
 * Base for the control-center tiles. It holds the Context and a plain int state that subclasses
 * may override, and it declares the toggle, bindIcon, openSettings and unregister calls that
 * SwitchViewImageView drives. requestWriteSettingsPermission gates writes to system settings on
 * API 23 and above.
 */
package com.ixterel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.controlcenter.R;

public abstract class SwitchAction {


    private Context context;

    /**
     * AirplaneModeSwitch, BluetoothSwitch, MobileDataSwitch, RotationLockSwitch and WifiSwitch
     * override getState to read live values, so for them this field only records the last value
     * passed to setState.
     */
    private int state = 0;

    public SwitchAction(Context context) {
        this.context = context;
    }


    /**
     * 开关切换
     */
    public abstract void toggle();

    /**
     * 设置开关状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 开关状态变化回调
     */
    public void onStateChanged(int oldState, int newState) {
    }


    public abstract void bindIcon(ImageView icon);


    public abstract void openSettings();

    public abstract void unregister();

    /**
     * 获取开关当前状态
     */
    public int getState() {
        return this.state;
    }

    public final Context getContext() {
        return this.context;
    }

    protected final boolean requestWriteSettingsPermission() {
        // Before API 23, WRITE_SETTINGS is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // A null context also counts as allowed.
        if (context == null) {
            return true;
        }

        boolean canWrite = Settings.System.canWrite(context);
        // When writing is not yet allowed, a toast is shown, the service_close_control_center
        // broadcast is sent and this package's write-settings screen is opened. The method still
        // returns false, so the caller skips its write.
        if (!canWrite) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Toast.makeText(context, R.string.C, Toast.LENGTH_LONG).show();
            Intent intentBroadcast = new Intent(context.getPackageName() + ".service_close_control_center");
            context.sendBroadcast(intentBroadcast);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                /**
                 * 适配魅族
                 * */
                if (TextUtils.equals("Meizu", android.os.Build.BRAND)) {
                    Intent detailsIntent = new Intent();
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above use the public details action with a package URI; older
                    // versions name the settings app's details activity directly.
                    if (Build.VERSION.SDK_INT >= 9) {
                        detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        detailsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        detailsIntent.setAction(Intent.ACTION_VIEW);
                        detailsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        detailsIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                    }
                    context.startActivity(detailsIntent);
                }
                e.printStackTrace();
            }
        }
        return canWrite;
    }


}
