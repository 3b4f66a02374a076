/*
 * Background step of a widget-preview task: it waits sleepMs, then loads the page's previews into
 * the data.
 */
package com.dranelio.ios14.iphone12.launher;

final class WidgetPagePreviewLoadCallback implements AsyncTaskCallback {
    final EditModePagedView pagedView;
    final int sleepMs;

    WidgetPagePreviewLoadCallback(EditModePagedView pagedView, int sleepMs) {
        this.pagedView = pagedView;
        this.sleepMs = sleepMs;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        try {
            try {
                Thread.sleep(this.sleepMs);
            } catch (Exception e) {
            }

            EditModePagedView.loadWidgetPreviews(this.pagedView, task, data);
        } finally {
            // The finally block also runs when loading throws, so the data of a cancelled task is
            // cleaned up either way.
            if(task.isCancelled()) {
                data.cleanup(true);
            }

        }

    }
}
