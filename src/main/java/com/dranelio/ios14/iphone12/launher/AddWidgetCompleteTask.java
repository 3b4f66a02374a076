/*
 * Finishes a pending widget add as a Runnable: it places the host view in the container and screen
 * saved in the launcher's pending-add fields, then leaves spring-loaded drag mode.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class AddWidgetCompleteTask implements Runnable {
    final int appWidgetId;
    final Launcher launcher;
    final AppWidgetHostView layout;
    final int resultCode;

    AddWidgetCompleteTask(Launcher launcher, int appWidgetId, AppWidgetHostView layout, int resultCode) {
        this.launcher = launcher;
        this.appWidgetId = appWidgetId;
        this.layout = layout;
        this.resultCode = resultCode;
    }

    public final void run() {
        launcher.completeAddAppWidget(appWidgetId, launcher.mPendingAddInfo.container, launcher.mPendingAddInfo.screenId, layout, launcher.mPendingAddWidgetInfo);
        // Any result other than RESULT_CANCELED passes true here; the second argument is always
        // false.
        launcher.exitSpringLoadedDragModeDelayed(resultCode != Activity.RESULT_CANCELED, false);
    }
}
