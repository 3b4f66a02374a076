package com.dranelio.ios14.iphone12.launher;

import com.welrovan.os14.ripple.layout.RippleView;

final class FolderMenuToggleListener implements RippleView.OnRippleCompleteListener {
    final Folder folder;

    FolderMenuToggleListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        // Toggles the drop-down only when an action menu exists; otherwise the callback does
        // nothing.
        if (this.folder.mActionMenu != null) {
            this.folder.mActionMenu.toggleDropDownList(this.folder.mActionMenu);
        }
    }
}
