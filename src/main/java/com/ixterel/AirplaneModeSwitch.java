/*
 * Airplane mode tile whose state is the system setting airplane_mode_on, 0 or 1. toggle writes the
 * flipped value to that setting and sends an airplane-mode broadcast. The AirplaneModeReceiver
 * registered in bindIcon then rereads the setting and calls onStateChanged, which swaps the icon.
 * bindIcon must run before any broadcast arrives, because onStateChanged uses the icon field it
 * sets.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import com.welrovan.controlcenter.R;

public class AirplaneModeSwitch extends SwitchAction {
    private final int onState = 1;
    private final int offState = 0;

    /**
     * Indexed by state: entry 0 is the off image, entry 1 the on image.
     */
    private int[] iconIds = new int[]{R.drawable.c, R.drawable.d};
    private android.widget.ImageView icon;
    private BroadcastReceiver receiver;

    public AirplaneModeSwitch(Context context) {
        super(context);
        receiver = new AirplaneModeReceiver(this);
    }

    @Override
    public void toggle() {
        int state = getState();
        switch (state) {
            case 0:
                setState(1);
                break;

            case 1:
                setState(0);
        }
    }

    @Override
    public final void setState(int state) {
        // getState here ignores the base field and reads the setting, so the putInt below is what
        // the rest of the tile sees.
        super.setState(state);
        Settings.System.putInt(getContext().getContentResolver(), "airplane_mode_on", state);
        Intent broadcast = new Intent("android.intent.action.AIRPLANE_MODE");
        // The extra is a boolean, true only for state 1.
        broadcast.putExtra("state", state == 1);
        try {
            getContext().sendBroadcast(broadcast);
        } catch (Exception e) {
            Intent settingsIntent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that may
            // not be an Activity.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(settingsIntent);
        }
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        icon.setImageResource(iconIds[(newState)]);
        super.onStateChanged(oldState, newState);
    }

    @Override
    public final void bindIcon(ImageView icon) {
        this.icon = icon;
        int state = getState();
        icon.setImageResource(iconIds[state]);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        // This registration lasts until unregister, which SwitchViewImageView.setSwitch calls when
        // another switch replaces this one.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public final void unregister() {
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public final int getState() {
        String str;
        int result;
        ContentResolver resolver = getContext().getContentResolver();
        try {
            str = Settings.System.getString(resolver, "airplane_mode_on");
            // A missing setting gives null, which parseInt rejects with NumberFormatException, so
            // it reads as off (0).
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }
}
