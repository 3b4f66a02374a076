// Stand-in for the charging SDK's ChargingStarter: the charging screen is off, nothing starts.
package com.charging.starter;

import android.content.Context;

public final class ChargingStarter {
    public static void start(Context context) {
    }
}
