// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical grid with a fixed number of columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(int spanCount) {
        super(RecyclerView.VERTICAL);
        mSpanCount = spanCount;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }
}
