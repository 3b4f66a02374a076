package com.dranelio.ios14.iphone12.launher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Launcher$5$1 implements Runnable {
    final Launcher$5 outer;

    Launcher$5$1(Launcher$5 launcher$5) {
        this.outer = launcher$5;
    }

    @Override
    public final void run() {
        // Any exception while building the blurred wallpaper is reported with its stack trace and
        // swallowed, so the runnable never throws.
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            MobclickAgent.reportError(LauncherApplication.getContext(), "ljh_" + Log.getStackTraceString(e));
        }
    }
}
