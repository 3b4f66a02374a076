/*
 * A GridLayout with cellCountX columns and cellCountY rows that serves as a Page, and runs an
 * optional Runnable after each layout pass.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.widget.GridLayout;

// A page of widget previews; it can run a callback once after it is laid out.
final class PagedViewGridLayout extends GridLayout implements Page {
    private Runnable mOnLayoutListener;

    PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        setColumnCount(cellCountX);
        setRowCount(cellCountY);
    }

    void setOnLayoutListener(Runnable r) {
        mOnLayoutListener = r;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout has placed the children, so the callback sees their final
        // sizes; it stays set and runs again on every later layout until it is replaced with null.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }

    @Override
    public void removeAllViewsOnPage() {
        removeAllViews();
    }

    @Override
    public int getPageChildCount() {
        return getChildCount();
    }
}
