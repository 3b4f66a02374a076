package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class Folder$16 implements ItemOperator {
    final ShortcutInfo item;
    final Folder folder;

    Folder$16(Folder folder, ShortcutInfo shortcutInfo) {
        this.folder = folder;
        this.item = shortcutInfo;
    }

    /**
     * Compares by identity, not equals(), so only this exact ShortcutInfo instance matches.
     */
    @Override
    public final boolean evaluate(ItemInfo o, View v) {
        return o == this.item;
    }
}
