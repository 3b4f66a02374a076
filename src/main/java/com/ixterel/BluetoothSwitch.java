/*
 * Bluetooth tile backed by the default BluetoothAdapter, where 1 means enabled. toggle starts a
 * BluetoothToggleTask on a new thread and records the requested state in the base class. The
 * adapter's STATE_CHANGED broadcasts reach BluetoothReceiver, which calls onStateChanged to update
 * the icon and rebroadcast the change under the app's package-named state_change action. bindIcon
 * must come before those callbacks, since they use the icon it stores.
 */
package com.ixterel;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;

import com.welrovan.controlcenter.R;

public class BluetoothSwitch extends SwitchAction {
    private final int onState = 1;
    private final int offState = 0;

    private int[] iconIds = new int[]{R.drawable.g, R.drawable.h};
    private android.widget.ImageView icon;
    private BroadcastReceiver receiver;


    public BluetoothSwitch(Context context) {
        super(context);
        receiver = new BluetoothReceiver(this);
    }

    @Override
    public void toggle() {
        int state;
        int newState;
        state = getState();
        switch (state) {
            case 0:
                newState = 1;
                setState(newState);
                break;

            // Any state other than 0 is treated as on and turned off.
            default:
                newState = 0;
                setState(newState);
                break;
        }

    }

    @Override
    public final void setState(int state) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On a device with no adapter the call returns without recording the state.
        if (adapter == null)
            return;
        // enable or disable runs off the caller's thread, and the base state is set before it
        // finishes, so that field holds the request, not the result.
        new Thread(new BluetoothToggleTask(this, state, adapter)).start();
        super.setState(state);
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        icon.setImageResource(iconIds[(newState)]);
        // The action is the package name plus .state_change, with extras type set to bluetooth and
        // state set to the int state.
        Intent intent = new Intent(
                getContext().getPackageName() + ".state_change");
        intent.putExtra("type", "bluetooth");
        intent.putExtra("state", newState);
        getContext().sendBroadcast(intent);
        super.onStateChanged(oldState, newState);
    }

    @Override
    public final void bindIcon(ImageView icon) {
        int state = getState();
        this.icon = icon;
        icon.setImageResource(iconIds[state]);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // A registration failure is swallowed, leaving the icon without updates; unregister
        // likewise ignores failures.
        try {
             getContext().registerReceiver(receiver, filter);
        }catch (Exception e){

        }
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public final void unregister() {
      try {
          getContext().unregisterReceiver(receiver);
      }catch (Exception e){

      }
    }

    @Override
    public final int getState() {
        int state;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter reads as off (0).
        state = (adapter != null ? adapter.isEnabled() : false) ? 1 : 0;
        return state;
    }
}
