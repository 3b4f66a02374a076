package com.dranelio.ios14.iphone12.launher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

// Turns a forwarded touch stream into one fling callback: 1 left, 2 right, 3 up, 4 down.
public class FlingGesture {

    public interface FlingListener {
        void OnFling(int direction);
    }

    private FlingListener mListener;
    private VelocityTracker mVelocityTracker;

    public void setListener(FlingListener listener) {
        mListener = listener;
    }

    public void ForwardTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            mVelocityTracker.computeCurrentVelocity(1000);
            float vx = mVelocityTracker.getXVelocity();
            float vy = mVelocityTracker.getYVelocity();
            int direction = 0;
            // A fling must reach 500 px/s along its main axis.
            if (Math.abs(vx) > Math.abs(vy)) {
                if (Math.abs(vx) > 500) {
                    direction = vx < 0 ? 1 : 2;
                }
            } else if (Math.abs(vy) > 500) {
                direction = vy < 0 ? 3 : 4;
            }
            if (direction != 0 && mListener != null) {
                mListener.OnFling(direction);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
