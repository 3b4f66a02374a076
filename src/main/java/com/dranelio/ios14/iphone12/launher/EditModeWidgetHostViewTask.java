/*
 * Builds the host view for the widget id that EditModeWidgetBindTask bound, but only when the
 * cleanup state shows that the bind succeeded. It then parks the view, invisible, in the drag
 * layer at 0,0, sized for the widget's spans. Moving the state from 1 to 2 makes any second run do
 * nothing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;

final class EditModeWidgetHostViewTask implements Runnable {
    final EditModePagedView pagedView;
    final AppWidgetProviderInfo pInfo;
    final PendingAddWidgetInfo info;

    EditModeWidgetHostViewTask(EditModePagedView pagedView, AppWidgetProviderInfo pInfo, PendingAddWidgetInfo info) {
        this.pagedView = pagedView;
        this.pInfo = pInfo;
        this.info = info;
    }

    @Override
    public final void run() {
        if(this.pagedView.mWidgetCleanupState == 1) {
            AppWidgetHostView hostView = this.pagedView.mLauncher
                    .getAppWidgetHost()
                    .createView(this.pagedView.getContext(), this.pagedView.mWidgetLoadingId, this.pInfo);
            this.info.boundWidget = hostView;
            this.pagedView.mWidgetCleanupState = 2;
            hostView.setVisibility(View.INVISIBLE);
            Launcher launcher = this.pagedView.mLauncher;
            int spanX = this.info.spanX;
            int spanY = this.info.spanY;
            // The size is the workspace's estimate for spanX by spanY cells. With customPosition
            // set and x and y at 0, the view is pinned to the drag layer's top-left corner.
            int[] itemSize = launcher.mWorkspace.estimateItemSize(spanX, spanY, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(itemSize[0], itemSize[1]);
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            hostView.setLayoutParams(lp);
            this.pagedView.mLauncher.getDragLayer().addView(hostView);
        }

    }
}
