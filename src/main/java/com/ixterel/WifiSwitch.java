/*
 * Wi-Fi tile. toggle flips the value from getState, and setState records it and starts a
 * WifiToggleTask that calls setWifiEnabled on a new thread. bindIcon registers WifiReceiver for
 * WIFI_STATE_CHANGED. Its callbacks reach onStateChanged, which swaps the icon and, once the user
 * has toggled, broadcasts the change under the package's state_change action.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.welrovan.controlcenter.R;

/**
 * Wi-Fi switch. State is 1 only when WifiManager reports WIFI_STATE_ENABLED. Enabling and disabling
 * phases count as 0.
 */
public class WifiSwitch extends SwitchAction {
    private final int onState = 1;
    private final int offState = 0;
    private int[] iconIds = new int[]{R.drawable.D, R.drawable.E};
    private ImageView icon;
    private BroadcastReceiver receiver;
    WifiManager wifiManager;
    /**
     * Starts true and is set to false by the first toggle, which turns on the state_change
     * broadcast; nothing sets it back.
     */
    private boolean silent;

    public WifiSwitch(final Context context) {
        super(context);
        silent = true;
        receiver = new WifiReceiver(this);
        // Taken from the application context; WifiToggleTask reads this package-visible field from
        // its own thread.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }

    @Override
    public void toggle() {
        silent = false;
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
        super.setState(state);
        // The base state is set before the worker thread runs, so it holds the request, not the
        // result.
        new Thread(new WifiToggleTask(this, state)).start();
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        icon.setImageResource(iconIds[(newState)]);
        if (!silent) {
            Intent intent = new Intent(
                    getContext().getPackageName() + ".state_change");
            intent.putExtra("type", "wifi");
            intent.putExtra("state", newState);
            getContext().sendBroadcast(intent);
        }
        super.onStateChanged(oldState, newState);
    }

    @Override
    public final void bindIcon(ImageView icon) {
        this.icon = icon;
        int state = getState();
        icon.setImageResource(iconIds[state]);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        // After opening settings, the app broadcasts its service_close_control_center action.
        Intent intentBroadcast = new Intent(getContext().getPackageName() + ".service_close_control_center");
        getContext().sendBroadcast(intentBroadcast);
    }

    @Override
    public final void unregister() {
        getContext().unregisterReceiver(this.receiver);
    }

    @Override
    public final int getState() {
        int state;
        state = 0;
        switch (this.wifiManager.getWifiState()) {
            default:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                state = 1;
                break;
        }

        return state;
    }
}
