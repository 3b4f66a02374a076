package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;

// The desktop: one CellLayout per page, page index = screen id of the items on it. In overview
// (edit) mode the pages shrink and the launcher shows its edit toolbar.
public class Workspace extends SmoothPagedView {
    Launcher mLauncher;
    // Cell picked for an item added from the edit-mode pager.
    int[] mTargetCell = new int[2];
    private boolean mIsOverviewMode = false;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    // Adds an empty page at the end, with the grid from the settings.
    public CellLayout addScreen() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(SettingData.getDesktopGridColumn(getContext()), SettingData.getDesktopGridRow(getContext()));
        int pad = Utilities.pxFromDp(8, getResources().getDisplayMetrics());
        page.setPadding(pad, pad * 4, pad, pad);
        // A long press on the empty page background enters edit mode.
        page.setOnLongClickListener(mLauncher);
        addView(page);
        return page;
    }

    // The page of the screen id; missing pages up to it are added.
    public CellLayout getScreenWithId(long screenId) {
        while (getChildCount() <= screenId) {
            addScreen();
        }
        return (CellLayout) getChildAt((int) screenId);
    }

    public void addInScreen(View child, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout page = getScreenWithId(screenId);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        if (!page.addViewToCellLayout(child, -1, -1, lp, true)) {
            // Items from a larger grid than the current one go to the first free cell instead.
            int[] cell = new int[2];
            if (page.findCellForSpan(cell, spanX, spanY)) {
                lp.cellX = cell[0];
                lp.cellY = cell[1];
                page.addViewToCellLayout(child, -1, -1, lp, true);
                if (child.getTag() instanceof ItemInfo) {
                    ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                }
            }
        }
    }

    // Walks every item view of every page; stops at and returns the first view the operator
    // accepts.
    public View mapOverItems(ItemOperator op) {
        for (int i = 0; i < getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View child = container.getChildAt(j);
                if (child.getTag() instanceof ItemInfo && op.evaluate((ItemInfo) child.getTag(), child)) {
                    return child;
                }
            }
        }
        return null;
    }

    public boolean isInOverviewMode() {
        return mIsOverviewMode;
    }

    public void enterOverviewMode(boolean animated) {
        if (mIsOverviewMode) {
            return;
        }
        mIsOverviewMode = true;
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() * 0.4f);
        animate().scaleX(0.8f).scaleY(0.8f).setDuration(animated ? 250 : 0).start();
        mLauncher.showOverviewPanel(true);
    }

    public void exitOverviewMode(boolean animated) {
        if (!mIsOverviewMode) {
            return;
        }
        mIsOverviewMode = false;
        animate().scaleX(1f).scaleY(1f).setDuration(animated ? 250 : 0).start();
        mLauncher.showOverviewPanel(false);
    }

    // Packs the icons of the current page into the first cells in reading order, keeping their
    // order; widgets stay where they are.
    public void tidyByShakeLeftUp() {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        if (page == null) {
            return;
        }
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        final int countX = page.getCountX();
        ArrayList<View> icons = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                icons.add(child);
                page.markCellsAsUnoccupiedForView(child);
            }
        }
        Collections.sort(icons, (a, b) -> Integer.compare(readingIndex(a, countX), readingIndex(b, countX)));
        int[] cell = new int[2];
        int delay = 0;
        for (View icon : icons) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
            if (page.findCellForSpan(cell, 1, 1) && (cell[0] != lp.cellX || cell[1] != lp.cellY)) {
                page.animateChildToPosition(icon, cell[0], cell[1], 150, delay, true, false);
                ((ItemInfo) icon.getTag()).requiresDbUpdate = true;
                delay += 30;
            }
            page.markCellsAsOccupiedForView(icon);
        }
        updateItemLocationsInDatabase(page);
    }

    private static int readingIndex(View view, int countX) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        return lp.cellY * countX + lp.cellX;
    }

    // Writes the cells of the page's moved items (requiresDbUpdate) to the database.
    public void updateItemLocationsInDatabase(CellLayout page) {
        long screenId = indexOfChild(page);
        ShortcutAndWidgetContainer container = page.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).requiresDbUpdate) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                LauncherModel.moveItemInDatabase(mLauncher, (ItemInfo) child.getTag(),
                        LauncherProvider.CONTAINER_DESKTOP, screenId, lp.cellX, lp.cellY);
            }
        }
    }

    // Puts the app icons picked in edit mode into a new folder on the cell of the first one.
    public void createFolderWithDragviews() {
        ArrayList<View> views = mLauncher.mDragController.mSelectedViews;
        View first = views.get(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) first.getLayoutParams();
        FolderInfo folder = new FolderInfo();
        folder.title = "Folder";
        LauncherModel.addItemToDatabase(mLauncher, folder, LauncherProvider.CONTAINER_DESKTOP,
                indexOfChild((View) first.getParent().getParent()), lp.cellX, lp.cellY);
        for (View v : views) {
            ((CellLayout) v.getParent().getParent()).removeView(v);
            LauncherModel.addItemToFolder(mLauncher, folder, (ShortcutInfo) v.getTag());
        }
        views.clear();
        mLauncher.bindItem(folder);
    }

    @Override
    public void snapToPage(int whichPage, int duration) {
        // Swiping right on the first page shows the custom content left of it, where allowed.
        if (whichPage < 0 && SettingData.getDesktopEnableAllowSwipeLeft(getContext())) {
            // The flag only tells onShow that a search started; each showing starts one again.
            Launcher.isGoogleNow = false;
            mLauncher.mCustomContentCallbacks.onShow();
        } else if (whichPage >= getChildCount()) {
            // Swiping left on the last page shows the App Library right of it.
            mLauncher.showAppLibrary();
        }
        super.snapToPage(whichPage, duration);
    }

    public FolderIcon getFolderIconForId(int id) {
        View view = mapOverItems((info, v) -> v instanceof FolderIcon && info.id == id);
        return (FolderIcon) view;
    }

    // No dock or page indicator is drawn apart from the pages (the dock row is not built), so
    // nothing beside them fades.
    public void setHotseatPageIndicatorAlpha(float alpha) {
    }

    public void setWorkspaceYTranslationAndAlpha(float translationY, float alpha) {
        setTranslationY(translationY);
        setAlpha(alpha);
    }

    // Pixel size of an item of spanX x spanY cells on a desktop page.
    public int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = (CellLayout) getChildAt(getCurrentPage());
        int cellWidth;
        int cellHeight;
        if (page != null && page.getCellWidth() > 0) {
            cellWidth = page.getCellWidth();
            cellHeight = page.getCellHeight();
        } else {
            // Before the first layout the cells are worked out from the screen.
            cellWidth = getResources().getDisplayMetrics().widthPixels / SettingData.getDesktopGridColumn(getContext());
            cellHeight = getResources().getDisplayMetrics().heightPixels / (SettingData.getDesktopGridRow(getContext()) + 1);
        }
        float scale = springLoaded ? 0.8f : 1f;
        return new int[]{(int) (cellWidth * spanX * scale), (int) (cellHeight * spanY * scale)};
    }
}
