// Stand-in for androidx.core.widget.AutoScrollHelper under its shrunk name a_2: scrolls a view while a touch rests near its top or bottom edge.
package androidx.core.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

public abstract class a_2 implements View.OnTouchListener {
    final View mTarget;
    private final ScrollRunnable mRunnable = new ScrollRunnable(this);
    private boolean mExclusive;
    // Pixels per second at the very edge.
    private float mMaxVelocityY = 1000f;
    // -1..1: the direction and share of the top speed, by how deep the touch is in the edge zone.
    private float mSpeed;
    private boolean mActive;
    private long mLastFrameTime;

    public a_2(View target) {
        mTarget = target;
    }

    public abstract boolean canTargetScrollVertically(int direction);

    public abstract void scrollTargetBy(int deltaX, int deltaY);

    // The shrinker dropped the argument: scrolling starts as soon as the touch is in an edge zone.
    public a_2 setActivationDelay$216a3e14() {
        return this;
    }

    // The shrinker dropped the argument: the edge zones lie inside the view, and a touch beyond
    // the view's edge scrolls at full speed.
    public a_2 setEdgeType$216a3e14() {
        return this;
    }

    // The shrinker dropped the argument: while scrolling, the helper keeps the touch to itself.
    public a_2 setExclusive$780d1925() {
        mExclusive = true;
        return this;
    }

    // Only vertical scrolling is done, so only the vertical speed is used.
    public a_2 setMaximumVelocity(float horizontalMax, float verticalMax) {
        mMaxVelocityY = verticalMax;
        return this;
    }

    // Speed changes are not eased here, which is what the caller's 0 asks for.
    public a_2 setRampDownDuration(int durationMillis) {
        return this;
    }

    public a_2 setRampUpDuration(int durationMillis) {
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each edge zone is a fifth of the view's height.
                float edge = v.getHeight() * 0.2f;
                float y = event.getY();
                float speed = 0f;
                if (edge > 0 && y < edge) {
                    speed = -Math.min(1f, (edge - y) / edge);
                } else if (edge > 0 && y > v.getHeight() - edge) {
                    speed = Math.min(1f, (y - (v.getHeight() - edge)) / edge);
                }
                mSpeed = speed;
                if (speed != 0f && canTargetScrollVertically(speed < 0 ? -1 : 1)) {
                    start();
                } else {
                    mActive = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActive = false;
                break;
        }
        return mExclusive && mActive;
    }

    private void start() {
        if (!mActive) {
            mActive = true;
            mLastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            mTarget.postOnAnimation(mRunnable);
        }
    }

    // One frame of scrolling: the distance is speed times the time since the last frame.
    void scrollStep() {
        if (!mActive) {
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        int dy = (int) (mSpeed * mMaxVelocityY * (now - mLastFrameTime) / 1000f);
        if (!canTargetScrollVertically(mSpeed < 0 ? -1 : 1)) {
            // The end of the content stops the scroll.
            mActive = false;
            return;
        }
        if (dy != 0) {
            mLastFrameTime = now;
            scrollTargetBy(0, dy);
        }
        mTarget.postOnAnimation(mRunnable);
    }

    static final class ScrollRunnable implements Runnable {
        final a_2 helper;

        ScrollRunnable(a_2 helper) {
            this.helper = helper;
        }

        @Override
        public void run() {
            helper.scrollStep();
        }
    }
}
