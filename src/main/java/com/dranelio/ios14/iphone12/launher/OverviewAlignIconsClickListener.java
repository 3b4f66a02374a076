/*
 * Handles the edit-mode align-icons button, but only while the drag-page tip is showing. Taps take
 * turns between two moves on the shared launcher.leftUp[0] flag. When the flag is set, the
 * workspace is tidied toward the left and top, and the flag is cleared. Otherwise icons on the
 * current page are pushed into later empty cells, or a toast says the page has no empty cell.
 * After either of those outcomes the flag is set, so the next tap tidies.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;
import android.widget.Toast;

import com.welrovan.os14.analytics.AnalyticsUtil;

final class OverviewAlignIconsClickListener implements View.OnClickListener {
    final Launcher launcher;

    OverviewAlignIconsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        if (launcher.mOverviewDragPageTip.getVisibility() != View.VISIBLE) {
            return;
        }
        AnalyticsUtil.onEvent(launcher, "202006_edit_mode_click", "align_icon");
        AnalyticsUtil.onEvent(launcher, "edit_mode_click_item_p", "align_icon");
        if (launcher.leftUp[0]) {
            launcher.mWorkspace.tidyByShakeLeftUp();
            launcher.leftUp[0] = false;
            return;
        }
        Workspace workspace = launcher.mWorkspace;
        CellLayout cellLayout = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        // The page's first child must be its icon container, or nothing moves.
        if (cellLayout != null && (cellLayout.getChildAt(0) instanceof ShortcutAndWidgetContainer)) {
            if (!cellLayout.existsEmptyCell()) {
                Toast.makeText(workspace.mLauncher, R.string.workspace_egde_no_empty_tip, Toast.LENGTH_SHORT).show();
            } else {
                ShortcutAndWidgetContainer container = (ShortcutAndWidgetContainer) cellLayout.getChildAt(0);
                int count = container.getChildCount();
                float delayStep = 30.0f;
                int delay = 0;
                int[] cell = new int[2];
                // Shift icons, last one first, into a later empty cell, with growing animation delays
                for (int index = count - 1; index >= 0; index--) {
                    container = (ShortcutAndWidgetContainer) cellLayout.getChildAt(0);
                    // Only app icons and folders move; other children keep their cells.
                    View child = container.getChildAt(index);
                    if ((child instanceof BubbleTextView) || (child instanceof FolderIcon)) {
                        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) child.getLayoutParams();
                        cellLayout.findCellForSpanRightDown(cell);
                        // Cells are compared in reading order as cellX + cellY × countX. With
                        // countX 4, a found cell (1,2) is 9 and a child at (3,1) is 7, so that
                        // child moves; a child is never moved to an earlier cell.
                        if (cell[0] + (cell[1] * cellLayout.getCountX()) > layoutParams.cellX + (layoutParams.cellY * cellLayout.getCountX())) {
                            cellLayout.animateChildToPosition(child, cell[0], cell[1], 150, delay, true, true);
                            ((ItemInfo) child.getTag()).requiresDbUpdate = true;
                            // The delay grows by a step that shrinks by a tenth each time. Moved
                            // children start at 0, 30, 57 and 81 ms.
                            delay = (int) (delay + delayStep);
                            delayStep = (float) (delayStep * 0.9d);
                        }
                    }
                }
                // Persists the new cells of the items marked requiresDbUpdate above.
                workspace.updateItemLocationsInDatabase(cellLayout);
            }
        }
        launcher.leftUp[0] = true;
    }
}
