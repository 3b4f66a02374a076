/*
 * Keeps a page's cell grid and a per-cell occupied table in step with the items in its single
 * child container. addViewToCellLayout refuses items outside the grid and marks their cells, and
 * removeView and the mark methods set or clear cells. findCellForSpan, findCellForSpanRightDown
 * and existsEmptyCell only read the table. onMeasure divides the inner size by the counts to get
 * the cell size and hands it to the container, which positions children from their LayoutParams.
 * animateChildToPosition and revertState let callers show temporary moves and undo them.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// One page of cells: a countX x countY grid whose items live in the ShortcutAndWidgetContainer at
// child index 0; mOccupied says which cells are taken.
public class CellLayout extends ViewGroup {
    private int mCountX;
    private int mCountY;
    private int mCellWidth;
    private int mCellHeight;
    /**
     * Indexed [x][y]; a fresh, empty table is made whenever the grid size changes or all items are
     * removed.
     */
    private boolean[][] mOccupied;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    /**
     * Callers set this after preview moves; revertState does nothing while it is false.
     */
    private boolean mItemPlacementDirty = false;
    /**
     * -1, -1 means no mark is drawn.
     */
    private final int[] mFolderLeaveBehindCell = {-1, -1};
    private final Paint mLeaveBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn only for the folder leave-behind mark.
        setWillNotDraw(false);
        mLeaveBehindPaint.setColor(0x33FFFFFF);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
        // A 4 x 4 default until the owner sets its own size, as the drawer does with 4 x 5.
        setGridSize(4, 4);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[x][y];
        // Children already placed keep their cells in the new grid where they fit.
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(mShortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * An index of -1 appends, a childId of -1 keeps the view's id, and markCells false places
     * without claiming cells. Out-of-grid items add nothing and return false: on a 4-wide grid,
     * cellX 3 with span 2 is refused.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Items outside the grid are refused rather than drawn off the page.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        if (childId != -1) {
            child.setId(childId);
        }
        mShortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        // Only items in the container free their cells; any other child is removed the normal way.
        if (view.getParent() == mShortcutsAndWidgets) {
            markCellsForView(view, false);
            mShortcutsAndWidgets.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    public void removeAllItems() {
        mShortcutsAndWidgets.removeAllViews();
        // The table is replaced rather than cleared cell by cell.
        mOccupied = new boolean[mCountX][mCountY];
    }

    /**
     * Searches LayoutParams, not the table, and returns the first child whose span covers the
     * cell, or null.
     */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public void markCellsAsOccupiedForView(View view) {
        markCellsForView(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // The loops stop at the grid edge and skip negative cells, so only the part of a span
        // inside the grid is marked.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) {
                    mOccupied[x][y] = value;
                }
            }
        }
    }

    // First free area of spanX x spanY in reading order (rows top to bottom, left to right).
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Only origins where the whole span fits are tried: a 2 x 2 span on 4 x 5 tries x 0..2 and
        // y 0..3. cellXY is written only on success.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    // Last free cell in reading order, the one nearest the bottom right; -1, -1 when all are
    // taken.
    public boolean findCellForSpanRightDown(int[] cellXY) {
        // Starts at the bottom row, right to left: on 4 x 5 with only 0,0 and 3,4 free, it returns
        // 3,4.
        for (int y = mCountY - 1; y >= 0; y--) {
            for (int x = mCountX - 1; x >= 0; x--) {
                if (!mOccupied[x][y]) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        cellXY[0] = -1;
        cellXY[1] = -1;
        return false;
    }

    /**
     * The caller keeps the area inside the grid, as the loop bounds in findCellForSpan do.
     */
    private boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean existsEmptyCell() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                if (!mOccupied[x][y]) {
                    return true;
                }
            }
        }
        return false;
    }

    // Slides the child from where it is to the given cell. A permanent move keeps the new cell in
    // its LayoutParams; otherwise the next layout puts it back (see revertState).
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay,
                                          boolean permanent, boolean adjustOccupied) {
        if (child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Cells are cleared at the old spot before the cell fields change and marked at the new
        // one after; with adjustOccupied false the table is left alone.
        if (adjustOccupied) {
            markCellsForView(child, false);
        }
        // The old pixel position is read before setup overwrites x and y.
        int oldX = lp.x;
        int oldY = lp.y;
        int keepX = lp.cellX;
        int keepY = lp.cellY;
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (adjustOccupied) {
            markCellsForView(child, true);
        }
        // Uses the current cell size, so it needs a measured page; before the first measure both
        // sizes are 0.
        lp.setup(mCellWidth, mCellHeight);
        child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        // The child is laid out at the target but shifted back by translation, and animating the
        // translation to zero makes it slide from its old spot.
        child.setTranslationX(oldX - lp.x);
        child.setTranslationY(oldY - lp.y);
        child.animate().translationX(0f).translationY(0f).setStartDelay(delay).setDuration(duration).start();
        // A preview move restores the old cell fields, so the container's next layout returns the
        // child there.
        if (!permanent) {
            lp.cellX = keepX;
            lp.cellY = keepY;
        }
        return true;
    }

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    // Puts every item back on the cell its LayoutParams keep, undoing preview moves.
    public void revertState() {
        // Cancelling the animations, zeroing the translations and relaying the container from
        // LayoutParams puts each child back on its kept cell.
        if (mItemPlacementDirty) {
            for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
                View child = mShortcutsAndWidgets.getChildAt(i);
                child.animate().cancel();
                child.setTranslationX(0f);
                child.setTranslationY(0f);
            }
            mItemPlacementDirty = false;
            mShortcutsAndWidgets.requestLayout();
        }
    }

    public void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    // Only toolbox folders ask for the ring, and this build has none (Launcher.removeToolboxTip).
    public void addRingViewToCellLayoutAndAnimation() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell of an open folder shows a faint circle where its icon was.
        if (mFolderLeaveBehindCell[0] >= 0 && mFolderLeaveBehindCell[1] >= 0) {
            // The cell centre in pixels: cell 1, 2 with 100 x 120 cells and no padding gives 150,
            // 300, with a radius of 35.
            float cx = getPaddingLeft() + (mFolderLeaveBehindCell[0] + 0.5f) * mCellWidth;
            float cy = getPaddingTop() + (mFolderLeaveBehindCell[1] + 0.5f) * mCellHeight;
            canvas.drawCircle(cx, cy, Math.min(mCellWidth, mCellHeight) * 0.35f, mLeaveBehindPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Integer division, so 1080 px over 4 columns gives 270, and any remainder is left at the
        // edge; zero counts give zero size instead of dividing by zero.
        mCellWidth = mCountX > 0 ? innerWidth / mCountX : 0;
        mCellHeight = mCountY > 0 ? innerHeight / mCountY : 0;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container fills the padded inner area, so child positions are relative to it.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false means pressed states show without delay.
        return false;
    }

    // Where an item sits on the grid; x, y, width and height are worked out from the cell size.
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Cell origin and spans in cells; x and y are pixel offsets inside the container, filled
         * in by setup.
         */
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Converted params get a 1 x 1 span at cell 0, 0.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public void setup(int cellWidth, int cellHeight) {
            // For example, span 2 on 270 px cells with 10 px side margins gives width 520, and
            // cellX 1 gives x 280.
            width = cellHSpan * cellWidth - leftMargin - rightMargin;
            height = cellVSpan * cellHeight - topMargin - bottomMargin;
            x = cellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }
}
