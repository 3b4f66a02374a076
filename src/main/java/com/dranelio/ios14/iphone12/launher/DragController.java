package com.dranelio.ios14.iphone12.launher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

// Tracks an item drag on the workspace and its edit-mode selection.
public class DragController {
    private final Launcher mLauncher;
    private boolean mDragging = false;
    private Folder mSource;
    private View mDragView;
    private boolean mOverFolder;
    private final DropTarget.DragObject mDragObject = new DropTarget.DragObject();
    // App icons picked in edit mode, in the order they were picked.
    final ArrayList<View> mSelectedViews = new ArrayList<>();

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isDragging() {
        return mDragging;
    }

    // Picks up an item of an open folder: its view leaves its cell and follows the finger in the
    // drag layer, which hands the touches here until the drop.
    void startDrag(Folder source, View v) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        int[] pos = new int[2];
        int[] layerPos = new int[2];
        v.getLocationInWindow(pos);
        dragLayer.getLocationInWindow(layerPos);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(v.getWidth(), v.getHeight());
        lp.customPosition = true;
        lp.x = pos[0] - layerPos[0];
        lp.y = pos[1] - layerPos[1];
        ((CellLayout) v.getParent().getParent()).removeView(v);
        dragLayer.addView(v, lp);
        mSource = source;
        mDragView = v;
        mDragObject.dragInfo = v.getTag();
        mOverFolder = true;
        mDragging = true;
    }

    // Touches in drag-layer coordinates: over the open folder's panel they reorder it, leaving it
    // starts the folder's exit; the drop lands in the folder or on the current desktop page.
    boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) mDragView.getLayoutParams();
        lp.x = x - lp.width / 2;
        lp.y = y - lp.height / 2;
        mDragView.requestLayout();
        Rect panel = new Rect();
        mSource.mFolderView.getHitRect(panel);
        boolean over = mSource.mState == 2 && panel.contains(x, y);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (over) {
                mSource.onDragOver(mDragObject, x, y);
            } else if (mOverFolder) {
                mSource.onDragExit(mDragObject);
            }
            mOverFolder = over;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            mLauncher.getDragLayer().removeView(mDragView);
            if (over) {
                mSource.onDrop(mDragView, mDragObject);
                return true;
            }
            // A cancelled drag, or a full page, sends the item back into its folder.
            Workspace workspace = mLauncher.mWorkspace;
            int page = workspace.getCurrentPage();
            int[] cell = new int[2];
            boolean success = action == MotionEvent.ACTION_UP && workspace.getScreenWithId(page).findCellForSpan(cell, 1, 1);
            if (success) {
                ShortcutInfo item = (ShortcutInfo) mDragObject.dragInfo;
                mSource.mInfo.remove(item, false);
                LauncherModel.moveItemInDatabase(mLauncher, item, LauncherProvider.CONTAINER_DESKTOP, page, cell[0], cell[1]);
                mLauncher.bindItem(item);
            }
            mSource.onDropCompleted(workspace, mDragObject, false, success);
            mLauncher.exitSpringLoadedDragModeDelayed(success, false);
        }
        return true;
    }

    // True when the selected icons in edit mode can be put into a new folder; page -1 means any page.
    public boolean isEnableCreateFolder(int page, boolean showTip) {
        int count = 0;
        for (View v : mSelectedViews) {
            if (page == -1 || mLauncher.mWorkspace.indexOfChild((View) v.getParent().getParent()) == page) {
                count++;
            }
        }
        if (count < 2 && showTip) {
            Toast.makeText(mLauncher, "Tap two or more apps first", Toast.LENGTH_SHORT).show();
        }
        return count >= 2;
    }

    // A tap on an app icon in edit mode picks it, or drops it from the pick; picked icons are dimmed.
    void toggleSelected(View v) {
        if (v.getTag() instanceof ShortcutInfo) {
            boolean selected = !mSelectedViews.remove(v);
            if (selected) {
                mSelectedViews.add(v);
            }
            v.setAlpha(selected ? 0.5f : 1f);
        }
    }

    void clearSelection() {
        for (View v : mSelectedViews) {
            v.setAlpha(1f);
        }
        mSelectedViews.clear();
    }
}
