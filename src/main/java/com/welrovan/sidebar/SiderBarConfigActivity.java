package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;

/**
 * The sidebar configuration screen.
 */
public class SiderBarConfigActivity extends Activity {

    // 3 is the mode SidebarFragment starts from; no screen stores another, and nothing reads it.
    public static int getSidebarMode(Context context) {
        return 3;
    }
}
