/*
 * Wraps a single tinted view that is added to and removed from the window manager. create hands
 * out one lazily built instance. The showing flag makes show and hide repeat-proof, so repeated
 * calls do not add the view twice or remove it when it is absent.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The eye-protection filter: a warm, see-through layer over the whole screen in an overlay
 * window that takes no touches. One filter serves the whole app.
 */
public class EyeProtectionWindow {
    private static EyeProtectionWindow sInstance;
    private final WindowManager mWindowManager;
    private final View mFilter;
    private boolean mShowing;

    private EyeProtectionWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFilter = new View(context);
        mFilter.setBackgroundColor(0x4DFF9900);
    }

    public static EyeProtectionWindow create(Context context) {
        if (sInstance == null) {
            // The instance is built from the application context, so the long-lived static holds
            // no activity; later calls ignore the context they pass.
            sInstance = new EyeProtectionWindow(context.getApplicationContext());
        }
        return sInstance;
    }

    public void show() {
        if (!mShowing) {
            // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before it.
            int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // Not focusable and not touchable, so keys and touches pass through to the windows
            // below; the layout flags let the filter extend over the full screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            mWindowManager.addView(mFilter, params);
            // The flag is set only after addView returns, so a failed add leaves it false and a
            // later show tries again.
            mShowing = true;
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mFilter);
            mShowing = false;
        }
    }
}
