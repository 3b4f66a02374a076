// Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling list that creates, binds and lays out its adapter's items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    // One holder for every adapter position, in order: child i is the item view of holder i.
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    // Decoration offsets and frames (content coordinates, padding included) of each child,
    // filled by onMeasure and placed by onLayout.
    private Rect[] mInsets = new Rect[0];
    private Rect[] mFrames = new Rect[0];
    private int mContentExtent;
    private int mScrollOffset;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private int mLastFling;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        // A new adapter starts from fresh holders at the top of the list.
        mAdapter = adapter;
        mHolders.clear();
        removeAllViews();
        mScrollOffset = 0;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        mScrollOffset = 0;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    // Items change without animation here.
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mItemDecorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    // -1 (no position) for a view that is not one of this list's items.
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    // Brings the item views in line with the adapter: holders are reused and every item is bound
    // again.
    @SuppressWarnings("unchecked")
    void rebuild() {
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        int count = mAdapter != null ? mAdapter.getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            ViewHolder holder = old.isEmpty() ? mAdapter.onCreateViewHolder(this, 0) : old.remove(0);
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
        }
        // Children are re-added only when they no longer match the holders' order.
        boolean same = getChildCount() == mHolders.size();
        for (int i = 0; same && i < mHolders.size(); i++) {
            same = getChildAt(i) == mHolders.get(i).itemView;
        }
        if (!same) {
            removeAllViews();
            for (ViewHolder holder : mHolders) {
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    boolean isVertical() {
        return mLayout != null && mLayout.orientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightSpec);
        // The size is set before the items are measured, because decorations may read it.
        setMeasuredDimension(width, height);
        int count = getChildCount();
        if (mLayout == null) {
            // Without a layout manager nothing is placed, as in the library.
            mFrames = new Rect[0];
            mContentExtent = 0;
            return;
        }
        if (mFrames.length != count) {
            mFrames = new Rect[count];
            mInsets = new Rect[count];
            for (int i = 0; i < count; i++) {
                mFrames[i] = new Rect();
                mInsets[i] = new Rect();
            }
        }
        boolean vertical = isVertical();
        int span = Math.max(1, mLayout.spanCount());
        int padCross = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int padMain = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        // -1 marks an axis of unknown size.
        int crossAvail = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, MeasureSpec.getSize(crossSpec) - padCross);
        int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, MeasureSpec.getSize(mainSpec) - padMain);
        int cell = crossAvail < 0 ? -1 : crossAvail / span;

        int widest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Rect insets = mInsets[i];
            insets.set(0, 0, 0, 0);
            for (ItemDecoration decoration : mItemDecorations) {
                mTmpRect.set(0, 0, 0, 0);
                decoration.getItemOffsets(mTmpRect, child, this, mState);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int insetW = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int insetH = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(childSpec(cell < 0 ? -1 : Math.max(0, cell - insetW), lp.width, true),
                        childSpec(mainAvail < 0 ? -1 : Math.max(0, mainAvail - insetH), lp.height, false));
                widest = Math.max(widest, child.getMeasuredWidth() + insetW);
            } else {
                child.measure(childSpec(mainAvail < 0 ? -1 : Math.max(0, mainAvail - insetW), lp.width, false),
                        childSpec(cell < 0 ? -1 : Math.max(0, cell - insetH), lp.height, true));
                widest = Math.max(widest, child.getMeasuredHeight() + insetH);
            }
        }
        // Across an axis of unknown size every cell is as wide as the widest item.
        if (cell < 0) {
            cell = widest;
        }

        int lineStart = 0;
        int lineSize = 0;
        int crossUsed = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Rect insets = mInsets[i];
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int col = i % span;
            if (col == 0 && i > 0) {
                lineStart += lineSize;
                lineSize = 0;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            if (vertical) {
                left = getPaddingLeft() + col * cell + insets.left + lp.leftMargin;
                top = getPaddingTop() + lineStart + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, h + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin);
                crossUsed = Math.max(crossUsed, col * cell + w + insets.left + insets.right + lp.leftMargin + lp.rightMargin);
            } else {
                left = getPaddingLeft() + lineStart + insets.left + lp.leftMargin;
                top = getPaddingTop() + col * cell + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, w + insets.left + insets.right + lp.leftMargin + lp.rightMargin);
                crossUsed = Math.max(crossUsed, col * cell + h + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin);
            }
            mFrames[i].set(left, top, left + w, top + h);
        }
        mContentExtent = lineStart + lineSize;

        if (vertical) {
            setMeasuredDimension(resolveSize(crossUsed + padCross, widthSpec),
                    resolveSize(mContentExtent + padMain, heightSpec));
        } else {
            setMeasuredDimension(resolveSize(mContentExtent + padMain, widthSpec),
                    resolveSize(crossUsed + padCross, heightSpec));
        }
    }

    // Items wrap across the list within their cell and freely along it, where the list scrolls.
    private static int childSpec(int available, int size, boolean cross) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (available < 0) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return cross ? MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A shorter list (fewer items, or taller view) pulls the scroll back within range.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScroll()));
        boolean vertical = isVertical();
        int count = Math.min(getChildCount(), mFrames.length);
        for (int i = 0; i < count; i++) {
            Rect frame = mFrames[i];
            int dx = vertical ? 0 : mScrollOffset;
            int dy = vertical ? mScrollOffset : 0;
            getChildAt(i).layout(frame.left - dx, frame.top - dy, frame.right - dx, frame.bottom - dy);
        }
    }

    private int maxScroll() {
        if (mLayout == null) {
            return 0;
        }
        int viewport = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, mContentExtent - viewport);
    }

    // Moves the items by delta pixels along the list, within its ends, and tells the scroll
    // listeners. Returns the distance actually moved.
    private int scrollByInternal(int delta) {
        int target = Math.max(0, Math.min(mScrollOffset + delta, maxScroll()));
        int consumed = target - mScrollOffset;
        if (consumed == 0) {
            return 0;
        }
        mScrollOffset = target;
        boolean vertical = isVertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-consumed);
            } else {
                getChildAt(i).offsetLeftAndRight(-consumed);
            }
        }
        invalidate();
        for (OnScrollListener listener : mScrollListeners) {
            listener.onScrolled(this, vertical ? 0 : consumed, vertical ? consumed : 0);
        }
        return consumed;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentExtent : 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && !isVertical() ? mScrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && !isVertical() ? getWidth() - getPaddingLeft() - getPaddingRight() : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && !isVertical() ? mContentExtent : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLayout == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLayout == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev);
                if (mDragging) {
                    // The whole pixels moved are scrolled; the fraction is kept for the next move.
                    int delta = (int) (isVertical() ? mLastY - ev.getY() : mLastX - ev.getX());
                    scrollByInternal(delta);
                    if (isVertical()) {
                        mLastY -= delta;
                    } else {
                        mLastX -= delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = isVertical() ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        fling((int) -velocity);
                    }
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownX = mLastX = ev.getX();
        mDownY = mLastY = ev.getY();
        mDragging = false;
        // A touch stops a running fling.
        mScroller.forceFinished(true);
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // A drag starts once the touch has moved past the slop along the list, if the list can
    // scroll; the parents then leave the gesture to it.
    private void startDragIfNeeded(MotionEvent ev) {
        float moved = isVertical() ? ev.getY() - mDownY : ev.getX() - mDownX;
        if (!mDragging && Math.abs(moved) > mTouchSlop && maxScroll() > 0) {
            mDragging = true;
            mLastX = ev.getX();
            mLastY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void fling(int velocity) {
        mLastFling = 0;
        mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int delta = mScroller.getCurrY() - mLastFling;
            mLastFling = mScroller.getCurrY();
            // The fling ends at either end of the list.
            if (delta != 0 && scrollByInternal(delta) == 0) {
                mScroller.forceFinished(true);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        // Every change rebinds the whole list, which is short in this app.
        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        // The direction the items run and scroll in.
        abstract int orientation();

        // How many items sit side by side across the list.
        abstract int spanCount();

        // The item view of an adapter position, or null.
        public View c(int position) {
            if (mRecyclerView == null || position < 0 || position >= mRecyclerView.mHolders.size()) {
                return null;
            }
            return mRecyclerView.mHolders.get(position).itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
