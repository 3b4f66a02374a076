// Stand-in for the charging SDK's ChargingManager: the charging screen is off in this build.
package com.charging.manager;

import android.content.Context;

public final class ChargingManager {
    private static ChargingManager sInstance;

    public static synchronized ChargingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChargingManager();
        }
        return sInstance;
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    public void init(Context context) {
    }

    // The SDK's state queries never come while charging is off.
    public void setStateListener(StateListener listener) {
    }

    public void onAppLaunch() {
    }

    public void onTerminate() {
    }

    public interface StateListener {
        void setStateFlag(StateFlags stateFlags);
    }

    public static final class StateFlags {
        public int flag;
    }
}
