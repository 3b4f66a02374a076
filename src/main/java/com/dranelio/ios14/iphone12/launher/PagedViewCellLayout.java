package com.dranelio.ios14.iphone12.launher;

// Cell sizes of the widget pages, used to size previews and icons.
final class PagedViewCellLayout {
    int mCellWidth;
    int mCellHeight;
    int mGap;

    void setCellSize(int cellWidth, int cellHeight, int gap) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mGap = gap;
    }

    int estimateCellWidth(int hSpan) {
        return hSpan * mCellWidth + (hSpan - 1) * mGap;
    }

    int estimateCellHeight(int vSpan) {
        return vSpan * mCellHeight + (vSpan - 1) * mGap;
    }
}
