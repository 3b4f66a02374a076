// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items in one line, vertical or horizontal.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int mOrientation;

    public LinearLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    @Override
    int orientation() {
        return mOrientation;
    }

    @Override
    int spanCount() {
        return 1;
    }

    // The adapter position of the first item at least partly inside the list, or -1.
    public int n() {
        RecyclerView list = mRecyclerView;
        if (list == null) {
            return -1;
        }
        boolean vertical = list.isVertical();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            boolean visible = vertical
                    ? child.getBottom() > list.getPaddingTop() && child.getTop() < list.getHeight() - list.getPaddingBottom()
                    : child.getRight() > list.getPaddingLeft() && child.getLeft() < list.getWidth() - list.getPaddingRight();
            if (visible) {
                return list.getChildAdapterPosition(child);
            }
        }
        return -1;
    }
}
