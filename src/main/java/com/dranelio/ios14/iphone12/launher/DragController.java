package com.dranelio.ios14.iphone12.launher;

// Tracks an item drag on the workspace and its edit-mode selection.
public class DragController {
    private final Launcher mLauncher;
    private boolean mDragging = false;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isDragging() {
        return mDragging;
    }

    // True when the selected icons in edit mode can be put into a new folder; page -1 means any page.
    public boolean isEnableCreateFolder(int page, boolean showTip) {
        // TODO(part C) multi-select of icons in edit mode; nothing is selected yet.
        return false;
    }
}
