/*
 * Screen rotation tile whose state is the system setting accelerometer_rotation: 1 when
 * auto-rotate is on, 0 when rotation is locked. toggle first checks that the app may write system
 * settings, then flips the setting, updates the icon and broadcasts the change with type lock. A
 * ContentObserver registered in bindIcon watches the same setting and calls onStateChanged through
 * RotationObserver. So a toggle leads to a setState broadcast and then a second broadcast from
 * onStateChanged.
 */
package com.ixterel;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrovan.controlcenter.R;

public class RotationLockSwitch extends SwitchAction {
    private final int onState = 0;
    private final int offState = 1;
    private int[] iconIds = new int[]{R.drawable.w, R.drawable.x};
    private android.widget.ImageView icon;
    private ContentObserver observer;
    private Context context;

    public RotationLockSwitch(Context context) {
        super(context);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one; observer callbacks are delivered on that thread.
        observer = new RotationObserver(this, new Handler());
        this.context = context;
    }

    @Override
    public void toggle() {
        // Without write-settings permission, SwitchAction starts its request flow and nothing is
        // written.
        if (!requestWriteSettingsPermission())
            return;
        int state = getState();
        switch (state) {
            case 0:
                setState(1);
                break;

            case 1:
                setState(0);
                break;
        }

    }

    @Override
    public final void setState(int state) {
        // Stores the current display rotation as "user_rotation" before turning auto-rotate off,
        // so the lock keeps the screen as it is. This runs on API 11 and above only.
        if (state == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int rotation = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getRotation();
            Settings.System.putInt(getContext().getContentResolver(), "user_rotation", rotation);
        }
        // Any state other than 1 writes 0, which locks rotation.
        if (state == 1) {
            Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 1);
        } else {
            Settings.System.putInt(getContext().getContentResolver(), "accelerometer_rotation", 0);
        }
        // iconIds[0] is the locked image and iconIds[1] the auto-rotate image; icon must already
        // be set by bindIcon.
        icon.setImageResource(iconIds[state]);

        Intent intent = new Intent(getContext().getPackageName() + ".state_change");
        intent.putExtra("type", "lock");
        intent.putExtra("state", state);
        getContext().sendBroadcast(intent);
        super.setState(state);
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        icon.setImageResource(iconIds[(newState)]);
        Intent intent = new Intent(getContext().getPackageName() + ".state_change");
        intent.putExtra("type", "lock");
        intent.putExtra("state", newState);
        this.getContext().sendBroadcast(intent);
        super.onStateChanged(oldState, newState);
    }

    @Override
    public final void bindIcon(ImageView icon) {
        this.icon = icon;
        int state = getState();
        icon.setImageResource(iconIds[state]);
        // Passing true also reports changes to URIs below this setting's URI.
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("accelerometer_rotation"),
                true, observer);
    }

    @Override
    public final void openSettings() {
    }

    @Override
    public final void unregister() {
        // observer is set to null afterward, so repeated calls do nothing.
        if (observer != null) {
            getContext().getContentResolver()
                    .unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public final int getState() {
        // If the setting is absent, the exception is logged and 1 (auto-rotate on) is returned.
        int state = 1;
        try {
            state = Settings.System.getInt(getContext().getContentResolver(),
                    "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return state;
    }
}
