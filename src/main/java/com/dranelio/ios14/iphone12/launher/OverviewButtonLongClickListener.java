/*
 * Gives long-press feedback on an overview button and returns false, so the long press is not
 * consumed.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class OverviewButtonLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    OverviewButtonLongClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(final View view) {
        Launcher.performLongPressFeedback(this.launcher);
        return false;
    }
}
