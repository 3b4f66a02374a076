/*
 * Update listener for animateValue: each frame copies the animated integer into the bar's value,
 * rebuilds the progress rect and redraws it.
 */
package com.alrivex;

import android.animation.ValueAnimator;

final class ValueAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ControlBarView view;

    ValueAnimationListener(ControlBarView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.value = (Integer) animation.getAnimatedValue();
        view.updateProgressRect();
        view.invalidate();
    }
}
