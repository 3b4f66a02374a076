/*
 * Builds the blurred wallpaper on whatever thread runs it, and reports any failure to analytics
 * instead of throwing it.
 */
package com.dranelio.ios14.iphone12.launher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class WallpaperBlurBuildTask implements Runnable {
    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            // The report carries the full stack trace behind a fixed prefix.
            MobclickAgent.reportError(LauncherApplication.getContext(), "ljh_" + Log.getStackTraceString(e));
        }
    }
}
