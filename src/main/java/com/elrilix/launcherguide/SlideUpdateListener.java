package com.elrilix.launcherguide;

/**
 * Slides pointerIcon down from where it is by slideAnimator's change since the last frame (150
 * px in all).
 */
final class SlideUpdateListener extends PointerStepListener {
    SlideUpdateListener(GuideSetDefaultView guideSetDefaultView) {
        super(guideSetDefaultView);
    }

    @Override
    void step(float delta) {
        this.view.pointerIcon.setTranslationY(this.view.pointerIcon.getTranslationY() + delta);
    }
}
