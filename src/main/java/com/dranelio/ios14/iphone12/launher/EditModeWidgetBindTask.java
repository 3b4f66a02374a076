/*
 * Allocates a widget id from the launcher's host and asks the system to bind the pending widget's
 * provider to it, passing size options when there are any. Only a successful bind sets the paged
 * view's cleanup state to 1, and that is the state EditModeWidgetHostViewTask waits for before it
 * builds a host view.
 */
package com.dranelio.ios14.iphone12.launher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;

final class EditModeWidgetBindTask implements Runnable {
    final EditModePagedView pagedView;
    final Bundle options;
    final PendingAddWidgetInfo info;

    EditModeWidgetBindTask(EditModePagedView pagedView, Bundle options, PendingAddWidgetInfo info) {
        this.pagedView = pagedView;
        this.options = options;
        this.info = info;
    }

    @Override
    @TargetApi(17)
    public final void run() {
        EditModePagedView view = this.pagedView;
        // The id is stored on the paged view so the host view task creates its view for this same
        // id.
        view.mWidgetLoadingId = view.mLauncher.getAppWidgetHost().allocateAppWidgetId();
        // Below API 16 the id is still allocated but nothing is bound, so the cleanup state stays
        // as it was.
        if(Build.VERSION.SDK_INT >= 16) {
            AppWidgetManager widgetManager;
            // A refused bind in either branch also leaves the state unchanged.
            if(this.options == null) {
                widgetManager = AppWidgetManager.getInstance(this.pagedView.mLauncher);
                if(widgetManager
                        .bindAppWidgetIdIfAllowed(this.pagedView.mWidgetLoadingId, this.info.componentName)) {
                    this.pagedView.mWidgetCleanupState = 1;
                }
            } else {
                widgetManager = AppWidgetManager.getInstance(this.pagedView.mLauncher);
                if(widgetManager.bindAppWidgetIdIfAllowed(this.pagedView.mWidgetLoadingId,
                                                          this.info.componentName,
                                                          this.options)) {
                    this.pagedView.mWidgetCleanupState = 1;
                }
            }
        }

    }
}
