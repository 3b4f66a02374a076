/*
 * Runnable that switches Wi-Fi on or off on the thread that runs it, using the WifiManager held by
 * its WifiSwitch owner.
 */
package com.ixterel;

import android.net.wifi.WifiManager;

final class WifiToggleTask implements Runnable {
    final WifiSwitch owner;
    final int state;

    WifiToggleTask(WifiSwitch owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        WifiManager wifimanager = this.owner.wifiManager;
        boolean flag = false;
        // State 1 enables Wi-Fi; any other value disables it.
        switch (this.state) {
            case 1:
                flag = true;
                break;
        }

        wifimanager.setWifiEnabled(flag);
    }
}
