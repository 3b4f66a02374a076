/*
 * Runs when a widget-preview task ends. It removes the task from the running list and applies its
 * page data only when the task was not cancelled.
 */
package com.dranelio.ios14.iphone12.launher;

final class WidgetPagePreviewDoneCallback implements AsyncTaskCallback {
    final EditModePagedView pagedView;

    WidgetPagePreviewDoneCallback(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        this.pagedView.mRunningTasks.remove(task);
        if(!task.isCancelled()) {
            EditModePagedView.applyWidgetPreviews(this.pagedView, data);
        }

    }
}
