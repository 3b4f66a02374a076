/*
 * Listens for broadcasts reporting that a custom widget (frame, free style, clock or search) has
 * been made, and turns the paged view's pending widget info into a placed widget through
 * createCustomWidget. Each branch reads whether the widget was added by click or drop, then passes
 * the workspace's target cell in that case and null otherwise. After the attempt it clears the
 * pending info, so a later broadcast finds nothing to add. Frame, free style and search broadcasts
 * must carry the id the launcher provider will give its next item; the clock broadcast needs no
 * id.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.os14.analytics.AnalyticsLogger;
import com.welrovan.os14.widget.freestyle.util.FreeStyleWidgetUtil;
import com.welrovan.os14.widget.rahmen.FrameWidgetHelper;

final class EditModeWidgetCreatedReceiver extends BroadcastReceiver {
    final EditModePagedView pagedView;

    EditModeWidgetCreatedReceiver(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent has no action to match, so it is ignored.
        if(intent == null) {
            return;
        }

        String action = intent.getAction();
        if(TextUtils.equals(action, FrameWidgetHelper.ACTION_FRAME_WIDGET_CREATE)) {
            int appWidgetId = intent.getIntExtra(FrameWidgetHelper.EXTRA_APPWIDGET_ID,
                                                 FrameWidgetHelper.INVALID_WIDGET_ID);
            boolean addByClick = intent.getBooleanExtra(FrameWidgetHelper.EXTRA_ADD_BY_CLICK, false);
            // The provider's next id is cast to int before the comparison. With a next id of 42,
            // only a broadcast carrying 42 adds the widget, and without pending info nothing
            // happens.
            if(appWidgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()
                    && this.pagedView.mPendingAddKKWidgetInfo != null) {
                int[] targetCell = null;
                // A click places the widget at the workspace's current target cell; with null,
                // createCustomWidget decides the placement.
                if(addByClick) {
                    targetCell = this.pagedView.mLauncher.mWorkspace.mTargetCell;
                }

                // The frame helper is told about the new widget only when createCustomWidget
                // reports success, but the pending info is dropped either way.
                if(this.pagedView.createCustomWidget(this.pagedView.mPendingAddKKWidgetInfo.info,
                                                     this.pagedView.mPendingAddKKWidgetInfo,
                                                     targetCell)) {
                    FrameWidgetHelper.onWidgetCreated(this.pagedView.mLauncher, appWidgetId);
                }

                this.pagedView.mPendingAddKKWidgetInfo = null;
                AnalyticsLogger.logEvent(this.pagedView.mLauncher, "Widget", "Add frame widget");
            }

            return;
        } else if(TextUtils.equals(action,
                                   "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
            int appWidgetId = intent.getIntExtra("appWidgetId", -1);
            boolean addByClick = intent.getBooleanExtra(FreeStyleWidgetUtil.EXTRA_ADD_BY_CLICK, false);
            // This is the same id and pending check as the frame branch, but here the result of
            // createCustomWidget is not used.
            if(appWidgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()
                    && this.pagedView.mPendingAddKKWidgetInfo != null) {
                int[] targetCell = null;
                if(addByClick) {
                    targetCell = this.pagedView.mLauncher.mWorkspace.mTargetCell;
                }

                this.pagedView.createCustomWidget(this.pagedView.mPendingAddKKWidgetInfo.info,
                                                  this.pagedView.mPendingAddKKWidgetInfo,
                                                  targetCell);
                this.pagedView.mPendingAddKKWidgetInfo = null;
                AnalyticsLogger.logEvent(this.pagedView.mLauncher, "Widget", "Add free style widget");
            }

            return;
        } else if(TextUtils.equals(action, "action_clock_view_update")) {
            // In this branch the flag is named for a drop rather than a click, yet it also selects
            // the workspace target cell.
            boolean isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
            if(this.pagedView.mPendingAddKKWidgetInfo != null) {
                int[] targetCell = null;
                if(isDropWidget) {
                    targetCell = this.pagedView.mLauncher.mWorkspace.mTargetCell;
                }

                this.pagedView.createCustomWidget(this.pagedView.mPendingAddKKWidgetInfo.info,
                                                  this.pagedView.mPendingAddKKWidgetInfo,
                                                  targetCell);
                this.pagedView.mPendingAddKKWidgetInfo = null;
                AnalyticsLogger.logEvent(this.pagedView.mLauncher, "Widget", "Add kk clock widget");
            }

            return;
        } else if(TextUtils.equals(action, "action_create_search_widget_view")) {
            int appWidgetId = intent.getIntExtra("appWidgetId", -1);
            boolean isClickAdd = intent.getBooleanExtra(com.welrovan.os14.widget.search.SearchWidgetUtil.EXTRA_ADD_BY_CLICK,
                                                      false);
            // Unlike the other branches, this one checks the pending info only after the id
            // matches, and it logs no analytics event.
            if(appWidgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()) {
                int[] targetCell = null;
                if(isClickAdd) {
                    targetCell = this.pagedView.mLauncher.mWorkspace.mTargetCell;
                }

                if(this.pagedView.mPendingAddKKWidgetInfo != null) {
                    this.pagedView.createCustomWidget(this.pagedView.mPendingAddKKWidgetInfo.info,
                                                      this.pagedView.mPendingAddKKWidgetInfo,
                                                      targetCell);
                    this.pagedView.mPendingAddKKWidgetInfo = null;
                }

                return;
            }
        }

    }
}
