/*
 * Watches the auto-rotate setting for RotationLockSwitch and reports each change as a transition
 * to the value read back from the switch, on the Handler given at construction.
 */
package com.ixterel;

import android.database.ContentObserver;
import android.os.Handler;

final class RotationObserver extends ContentObserver {
    final RotationLockSwitch owner;

    RotationObserver(final RotationLockSwitch owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int state = owner.getState();
        switch (state) {
            case 1:
                owner.onStateChanged(0, 1);
                break;

            // Values other than 0 and 1 are ignored.
            case 0:
                this.owner.onStateChanged(1, 0);
        }

    }
}
