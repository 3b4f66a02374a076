package com.elrilix.launcherguide;

/**
 * Shifts pointerIcon right from where the move step left it, by shiftAnimator's change since the
 * last frame (20 dp in all).
 */
final class ShiftUpdateListener extends PointerStepListener {
    ShiftUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        super(guideSetDefaultView);
    }

    @Override
    void step(float delta) {
        this.view.pointerIcon.setTranslationX(this.view.pointerIcon.getTranslationX() + delta);
    }
}
