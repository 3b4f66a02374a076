// Stand-in for the launcher's usage statistics upload: this build collects and uploads none.
package com.dranelio.ios14.iphone12.launher.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class UsageStaUtil {

    private UsageStaUtil() {
    }

    public static void checkDesktopScreenShot(Activity activity, View desktop) {
    }

    public static void checkSendUsageInfo(Context context) {
    }
}
