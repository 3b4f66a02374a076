package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

// The pages of an open folder, 3 x 3 items each; an item's rank is its index in reading order
// over all pages.
public class FolderPagedView extends SmoothPagedView {
    static final int COUNT_X = 3;
    static final int COUNT_Y = 3;
    static final int PER_PAGE = COUNT_X * COUNT_Y;

    public FolderPagedView(Context context) {
        super(context);
    }

    public CellLayout getCurrentCellLayout() {
        return (CellLayout) getPageAt(getCurrentPage());
    }

    public String getAccessibilityDescription() {
        return String.format(getContext().getString(R.string.folder_opened), COUNT_X, COUNT_Y);
    }

    // Enough pages for the given number of items, at least one.
    void setupPages(int itemCount) {
        int pages = Math.max(1, (itemCount + PER_PAGE - 1) / PER_PAGE);
        while (getChildCount() < pages) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(COUNT_X, COUNT_Y);
            addView(page);
        }
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        if (getCurrentPage() >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    void addItemView(View v, int rank) {
        // A rank past the last page adds pages; it never removes any.
        if (rank / PER_PAGE >= getChildCount()) {
            setupPages(rank + 1);
        }
        CellLayout page = (CellLayout) getPageAt(rank / PER_PAGE);
        int index = rank % PER_PAGE;
        page.addViewToCellLayout(v, -1, -1, new CellLayout.LayoutParams(index % COUNT_X, index / COUNT_X, 1, 1), true);
    }

    // Item views by rank; a free cell before the last item shows as null.
    ArrayList<View> getItemsInRankOrder() {
        ArrayList<View> views = new ArrayList<>();
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = (CellLayout) getPageAt(p);
            for (int i = 0; i < PER_PAGE; i++) {
                views.add(page.getChildAt(i % COUNT_X, i / COUNT_X));
            }
        }
        while (!views.isEmpty() && views.get(views.size() - 1) == null) {
            views.remove(views.size() - 1);
        }
        return views;
    }

    // Puts every view at the rank of its index in the list; null entries stay free.
    void arrangeChildren(ArrayList<View> views) {
        for (int p = 0; p < getChildCount(); p++) {
            ((CellLayout) getPageAt(p)).removeAllItems();
        }
        setupPages(views.size());
        for (int rank = 0; rank < views.size(); rank++) {
            if (views.get(rank) != null) {
                addItemView(views.get(rank), rank);
            }
        }
    }

    // Moves the free cell from rank empty to rank target; the items between shift by one.
    public void realTimeReorder(int empty, int target) {
        ArrayList<View> views = getItemsInRankOrder();
        while (views.size() <= Math.max(empty, target)) {
            views.add(null);
        }
        views.remove(empty);
        views.add(target, null);
        arrangeChildren(views);
    }
}
