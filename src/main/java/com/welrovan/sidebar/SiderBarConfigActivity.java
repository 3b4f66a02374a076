package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;

/**
 * The sidebar configuration screen.
 */
public class SiderBarConfigActivity extends Activity {

    // 3 is the mode SidebarFragment starts from.
    public static int getSidebarMode(Context context) {
        // TODO(part J): the configuration screen and the mode it stores.
        return 3;
    }
}
