/*
 * Animator listener that keeps the clipped preview provider's mAnimating flag true from animation
 * start until end, so the provider can tell when a preview animation is running. Only the end
 * event is passed on to the optional wrapped listener; start and cancel are not.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClippedProviderAnimatorListener extends AnimatorListenerAdapter {
    final  FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider owner;
    /**
     * May be null; onAnimationEnd checks it before forwarding.
     */
    final  AnimatorListenerAdapter listenerAdapter;

    ClippedProviderAnimatorListener(FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider owner, AnimatorListenerAdapter listenerAdapter) {
        this.owner = owner;
        this.listenerAdapter = listenerAdapter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel leaves mAnimating alone here; Android animators follow a cancel with
        // onAnimationEnd, which clears the flag.
        super.onAnimationCancel(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.mAnimating = false;
        if(this.listenerAdapter != null) {
            this.listenerAdapter.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.owner.mAnimating = true;
    }
}
