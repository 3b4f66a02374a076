package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import com.welrovan.os14.analytics.AnalyticsUtil;

final class OverviewWallpapersClickListener implements View.OnClickListener {
    final Launcher launcher;
    // One action for the listener, so a second tap within the delay replaces the first.
    // Events are logged when the delayed action runs, not at click time.
    final Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            AnalyticsUtil.onEvent(launcher, "202006_edit_mode_click", "wallpaper");
            AnalyticsUtil.onEvent(launcher, "edit_mode_click_item_p", "wallpaper");
            launcher.showWallpaper();
        }
    };

    OverviewWallpapersClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        // Opens the wallpaper screen after SCALE_ANIMATION_DELAYED ms, posted on the decor view's
        // handler, so it runs on the UI thread.
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
