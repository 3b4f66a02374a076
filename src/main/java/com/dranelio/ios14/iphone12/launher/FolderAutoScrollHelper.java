/*
 * Scrolls a ScrollView automatically when a touch nears its top or bottom edge, using AndroidX
 * AutoScrollHelper. The constructor tunes the helper, and the overrides send its direction checks
 * and scroll steps to the wrapped view.
 */
package com.dranelio.ios14.iphone12.launher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView mTarget;

    public FolderAutoScrollHelper(ScrollView view) {
        super(view);
        this.mTarget = view;
        // Zero delay and zero ramp times make scrolling start at once at full speed, capped at
        // 1500 on each axis.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE_EXTEND);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return this.mTarget.canScrollVertically(direction);
    }

    // The grid scrolls only vertically.
    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final void scrollTargetBy(int deltaX, int deltaY) {
        this.mTarget.scrollBy(deltaX, deltaY);
    }
}
