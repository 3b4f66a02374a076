/*
 * Plays a repeating pointer demo inside a custom frame. onFinishInflate binds the child views,
 * sets the app icon and chains six value animators into one AnimatorSet. playSequence starts that
 * set at most five times, and GuideAnimatorListener calls it again one second after each run ends.
 * stopAnimations cancels and drops every animator, after which playSequence has nothing left to
 * start.
 */
package com.elrilix.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrilix.util.DisplayUtil;
import com.elrilix.util.R;

public class GuideSetDefaultView extends FrameLayout {
    private AnimatorSet animatorSet;
    private ImageView appIcon;
    View backgroundView;
    ImageView pointerIcon;
    ImageView highlightView;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator moveAnimator;
    private ValueAnimator shiftAnimator;
    private ValueAnimator scaleDownAnimator;
    private ValueAnimator slideAnimator;
    /**
     * Counts down once per playSequence call; at zero, further calls do nothing, which caps the
     * demo at five runs.
     */
    private int remainingRepeats = 5;

    public GuideSetDefaultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void stopAnimations() {
        // Listeners are removed before cancel because cancelling a running set also fires
        // onAnimationEnd, which would otherwise post another replay.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.removeAllUpdateListeners();
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator != null) {
            fadeInAnimator.removeAllUpdateListeners();
            fadeInAnimator.cancel();
        }
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.cancel();
        }
        if (shiftAnimator != null) {
            shiftAnimator.removeAllUpdateListeners();
            shiftAnimator.cancel();
        }
        if (scaleDownAnimator != null) {
            scaleDownAnimator.removeAllUpdateListeners();
            scaleDownAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.cancel();
        }
        // Nulling the references makes later playSequence calls skip starting the set.
        animatorSet = null;
        fadeOutAnimator = null;
        fadeInAnimator = null;
        moveAnimator = null;
        shiftAnimator = null;
        scaleDownAnimator = null;
        slideAnimator = null;
    }

    public final void playSequence() {
        // Worked example: starting at 5, calls one to five start the set and leave 4, 3, 2, 1, 0;
        // the sixth call sees 0 and returns.
        if (remainingRepeats != 0) {
            if (animatorSet != null) {
                animatorSet.start();
            }
            // The count drops even when the set is null, so calls made after stopAnimations still
            // use up repeats.
            remainingRepeats--;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = findViewById(R.id.h);
        highlightView = (ImageView) findViewById(R.id.j);
        pointerIcon = (ImageView) findViewById(R.id.i);
        appIcon = (ImageView) findViewById(R.id.k);
        Drawable app_icon = null;
        PackageManager packageManager = getContext().getPackageManager();
        try {
            // Any lookup failure leaves the icon null, and the bundled drawable is used below.
            app_icon = packageManager.getApplicationInfo(getContext().getPackageName(), 0).loadIcon(packageManager);
        } catch (Exception e) {
        }
        if (app_icon != null) {
            appIcon.setImageDrawable(app_icon);
        } else {
            appIcon.setImageResource(R.drawable.a);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Step one shrinks the pointer from 1.0 to 0.8 through ViewScaleListener; when it ends,
        // HighlightEndListener swaps the highlight drawable.
        fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        fadeOutAnimator.addUpdateListener(new ViewScaleListener(this));
        fadeOutAnimator.addListener(new HighlightEndListener(this));
        // Step two scales the pointer back from 0.8 to 1.0 through IconScaleListener.
        fadeInAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        fadeInAnimator.addUpdateListener(new IconScaleListener(this));
        fadeInAnimator.addListener(new FadeInEndListener(this));
        // moveAnimator runs from 0 to minus 80 dp, and the minus and plus 30 dp bounds are handed
        // to MoveUpdateListener with it.
        float moveDistance = -DisplayUtil.dpToPx(80.0f, displayMetrics);
        float minOffset = -DisplayUtil.dpToPx(30.0f, displayMetrics);
        float maxOffset = DisplayUtil.dpToPx(30.0f, displayMetrics);
        moveAnimator = ValueAnimator.ofFloat(0.0f, moveDistance);
        moveAnimator.addUpdateListener(new MoveUpdateListener(this, minOffset, maxOffset));
        shiftAnimator = ValueAnimator.ofFloat(0.0f, DisplayUtil.dpToPx(20.0f, displayMetrics));
        shiftAnimator.addUpdateListener(new ShiftUpdateListener(this));
        scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        scaleDownAnimator.addUpdateListener(new ScaleDownUpdateListener(this));
        scaleDownAnimator.addListener(new ScaleDownEndListener(this));
        // This range is 0 to 150 in raw units, not converted from dp; SlideUpdateListener decides
        // how the value is applied.
        slideAnimator = ValueAnimator.ofFloat(0.0f, 150.0f);
        slideAnimator.addUpdateListener(new SlideUpdateListener(this));
        animatorSet = new AnimatorSet();
        // playSequentially starts each animator only after the previous one ends, in the listed
        // order.
        animatorSet.playSequentially(fadeOutAnimator, fadeInAnimator, moveAnimator, shiftAnimator, scaleDownAnimator, slideAnimator);
        // A duration set on the AnimatorSet applies to every child, so each of the six steps lasts
        // 1000 ms and one full run takes about six seconds.
        animatorSet.setDuration(1000);
        // The listener is attached to the set rather than a child, so its reset and replay happen
        // once per full run.
        animatorSet.addListener(new GuideAnimatorListener(this));
    }
}
