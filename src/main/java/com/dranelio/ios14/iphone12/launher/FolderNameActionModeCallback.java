/*
 * An ActionMode callback that turns down every action mode: onCreateActionMode returns false,
 * which cancels the mode, so no menu opens.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class FolderNameActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNameActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here ends the mode before the other callbacks are used.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
