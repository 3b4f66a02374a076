// Stand-in for the Umeng common SDK's UMConfigure: analytics is not set up, nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
