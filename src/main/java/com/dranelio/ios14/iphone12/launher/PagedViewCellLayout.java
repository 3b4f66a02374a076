/*
 * Keeps one widget cell size and turns spans into pixels as span times that size, with no gap
 * between cells; a span of 3 with 80 px cells gives 240. setCellSize must run first, or both
 * estimates return 0.
 */
package com.dranelio.ios14.iphone12.launher;

// Cell sizes of the widget pages.
final class PagedViewCellLayout {
    int mCellWidth;
    int mCellHeight;

    void setCellSize(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    int estimateCellWidth(int hSpan) {
        return hSpan * mCellWidth;
    }

    int estimateCellHeight(int vSpan) {
        return vSpan * mCellHeight;
    }
}
