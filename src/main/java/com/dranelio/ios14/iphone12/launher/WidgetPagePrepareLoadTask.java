/*
 * Prepares one page of widget previews. It first sets the loader's preview size, which is the real
 * size of a widget already on the page or, on an empty page, the passed cell size. It then takes
 * one of three paths: loading and applying the previews at once, queueing itself on the pager
 * while a transition runs, or handing the work to the pager's asynchronous prepare step. The
 * page's layout listener is cleared afterwards, whichever path was taken.
 */
package com.dranelio.ios14.iphone12.launher;

import java.util.ArrayList;

final class WidgetPagePrepareLoadTask implements Runnable {
    final EditModePagedView pagedView;
    final int cellWidth;
    final int cellHeight;
    final PagedViewGridLayout layout;
    /**
     * True loads and applies the previews on the calling thread, with no async task.
     */
    final boolean immediate;
    final int page;
    final ArrayList items;

    WidgetPagePrepareLoadTask(EditModePagedView pagedView,
                         int cellWidth,
                         int cellHeight,
                         PagedViewGridLayout layout,
                         boolean immediate,
                         int page,
                         ArrayList items) {
        this.pagedView = pagedView;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layout = layout;
        this.immediate = immediate;
        this.page = page;
        this.items = items;
    }

    @Override
    public final void run() {
        int cellWidth0 = this.cellWidth;
        int cellHeight0 = this.cellHeight;
        // The first child's preview size replaces the passed sizes, so a page that already shows a
        // widget keeps its real preview size.
        if(this.layout.getChildCount() > 0) {
            PagedViewWidget widget = (PagedViewWidget) this.layout.getChildAt(0);
            int[] previewSize = widget.getPreviewSize();
            cellWidth0 = previewSize[0];
            cellHeight0 = previewSize[1];
        }

        // The loader must know the size before any preview is drawn, so this runs ahead of every
        // branch, including the deferred one.
        this.pagedView.mWidgetPreviewLoader.setPreviewSize(cellWidth0,
                                                      cellHeight0,
                                                      this.pagedView.mWidgetSpacingLayout);
        AsyncTaskPageData pageData;
        if(this.immediate) {
            // With no task and no callbacks, loadWidgetPreviews fills the data with a null task
            // and applyWidgetPreviews uses it right away.
            pageData = new AsyncTaskPageData(this.page,
                                             this.items,
                                             cellWidth0,
                                             cellHeight0,
                                             null,
                                             null,
                                             this.pagedView.mWidgetPreviewLoader);
            EditModePagedView.loadWidgetPreviews(this.pagedView, null, pageData);
            EditModePagedView.applyWidgetPreviews(this.pagedView, pageData);
        } else if(this.pagedView.mInTransition) {
            // The task queues itself unchanged and loads nothing now, although the loader size
            // above has already been set.
            this.pagedView.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
        } else {
            EditModePagedView view = this.pagedView;
            int pageIndex = this.page;
            ArrayList pageItems = this.items;
            // The usual path is for the pager to set up the asynchronous load for this page with
            // the chosen preview size.
            EditModePagedView.prepareLoadWidgetPreviewsTask(view,
                                                  pageIndex,
                                                  pageItems,
                                                  cellWidth0,
                                                  cellHeight0);
        }

        // This is cleared on every path, so the layout listener no longer fires after this run.
        this.layout.setOnLayoutListener(null);
    }
}
