/*
 * Gathers folder item views into the folder's reading-order list as the caller visits them.
 */
package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class FolderCollectItemsOperator implements ItemOperator {
    final Folder folder;

    FolderCollectItemsOperator(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final boolean evaluate(ItemInfo o, View v) {
        this.folder.mItemsInReadingOrder.add(v);
        // Never reports a match.
        return false;
    }
}
