package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewTreeObserver;

public final class LauncherAnimUtils {

    private LauncherAnimUtils() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofPropertyValuesHolder(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    // Starts the animator once the view has drawn its next frame, so the first frame of the
    // animation is not lost to layout work.
    public static void startAnimationAfterNextDraw(Animator animator, View view) {
        view.getViewTreeObserver().addOnDrawListener(new StartAfterDrawListener(animator, view));
    }

    static final class StartAfterDrawListener implements ViewTreeObserver.OnDrawListener {
        final Animator animator;
        final View view;
        boolean started = false;

        StartAfterDrawListener(Animator animator, View view) {
            this.animator = animator;
            this.view = view;
        }

        @Override
        public void onDraw() {
            if (started) {
                return;
            }
            started = true;
            // A listener cannot be removed while the tree draws, so that happens on the next
            // message, together with the start.
            view.post(this::startAndRemove);
        }

        void startAndRemove() {
            animator.start();
            view.getViewTreeObserver().removeOnDrawListener(this);
        }
    }
}
