/*
 * Mobile data tile whose icon follows connectivity broadcasts. bindIcon registers
 * MobileDataReceiver for CONNECTIVITY_ACTION, and each broadcast rereads the mobile network and
 * calls onStateChanged to swap the icon. A tap does not change data itself: toggle and
 * openSettings both open the data roaming settings screen. setState instead calls
 * setMobileDataEnabled on ConnectivityManager by reflection.
 */
package com.ixterel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.ImageView;

import com.welrovan.controlcenter.R;

import java.lang.reflect.Method;

/**
 * Mobile data switch. State is 1 when the TYPE_MOBILE network is connected and 0 otherwise, and
 * iconIds is indexed by that state.
 */
public class MobileDataSwitch extends SwitchAction {
    private final int onState = 1;
    private final int offState = 0;

    private int[] iconIds = new int[]{R.drawable.e, R.drawable.f};
    private android.widget.ImageView icon;
    private BroadcastReceiver receiver;
    private android.net.ConnectivityManager connectivityManager;

    public MobileDataSwitch(Context context) {
        super(context);
        receiver = new MobileDataReceiver(this);
        // Fetched once and shared by setState and getState; "connectivity" is the
        // CONNECTIVITY_SERVICE name.
        connectivityManager = (android.net.ConnectivityManager) context.getSystemService("connectivity");
    }

    @Override
    public void toggle() {
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public final void setState(int state) {
        if (Build.VERSION.SDK_INT < 9)
            return;
        try {
            // setMobileDataEnabled is not in the public API, so it is looked up at run time; a
            // missing method or a refused call lands in the catch, which only logs.
            Method method = connectivityManager.getClass().getMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
            // State 1 maps to true, every other value to false.
            Object[] invObj = new Object[]{Boolean.valueOf(state == 1)};
            method.invoke(connectivityManager, invObj);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        // Called from MobileDataReceiver; icon must already have been set by bindIcon.
        icon.setImageResource(iconIds[(newState)]);
        super.onStateChanged(oldState, newState);
    }

    @Override
    public final void bindIcon(ImageView icon) {
        this.icon = icon;
        int state = getState();
        icon.setImageResource(iconIds[state]);
        // 连接状态变化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The filter catches connectivity changes on any network type, but the receiver rereads
        // only TYPE_MOBILE.
        getContext().registerReceiver(receiver, filter);

    }

    @Override
    public void openSettings() {
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public final void unregister() {
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public final int getState() {
        boolean isStateOn = false;
        try {
            // getNetworkInfo can return null on a device without a mobile network; the exception
            // this raises is caught and the state stays 0.
            android.net.NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isStateOn = networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isStateOn ? 1 : 0;
    }
}
