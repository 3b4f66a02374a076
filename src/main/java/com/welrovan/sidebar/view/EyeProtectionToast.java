package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * The eye-protection filter as a screen-filling toast, for systems that give no overlay window
 * (MIUI 8 below Android 7.1).
 */
public class EyeProtectionToast {
    private final Toast mToast;

    private EyeProtectionToast(Context context) {
        View filter = new View(context);
        filter.setBackgroundColor(0x4DFF9900);
        mToast = new Toast(context);
        mToast.setView(filter);
        mToast.setGravity(Gravity.FILL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
    }

    public static EyeProtectionToast create(Context context) {
        return new EyeProtectionToast(context.getApplicationContext());
    }

    public void show() {
        mToast.show();
    }
}
