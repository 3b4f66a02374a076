/*
 * Runnable that applies a requested Bluetooth state on whatever thread runs it: 1 enables the
 * adapter and any other value disables it.
 */
package com.ixterel;

import android.bluetooth.BluetoothAdapter;

final class BluetoothToggleTask implements Runnable {
    final BluetoothSwitch owner;
    final int state;
    final BluetoothAdapter adapter;

    /**
     * BluetoothSwitch.setState has already returned early for a null adapter before building this
     * task.
     */
    BluetoothToggleTask(BluetoothSwitch owner, int state, BluetoothAdapter adapter) {
        this.owner = owner;
        this.state = state;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 1:
                adapter.enable();
                break;
            default:
                adapter.disable();
                break;
        }
    }
}
