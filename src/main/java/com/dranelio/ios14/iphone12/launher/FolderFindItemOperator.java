/*
 * Matches only the item it was built with.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderFindItemOperator implements ItemOperator {
    final ShortcutInfo item;
    final Folder folder;

    FolderFindItemOperator(Folder folder, ShortcutInfo shortcutInfo) {
        this.folder = folder;
        this.item = shortcutInfo;
    }

    @Override
    public final boolean evaluate(ItemInfo o, View v) {
        // Compares by identity, so an equal but distinct ShortcutInfo does not match.
        return o == this.item;
    }
}
