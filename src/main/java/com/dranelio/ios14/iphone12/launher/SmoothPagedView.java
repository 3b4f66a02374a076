/*
 * Lays the pages side by side, page i spanning i × width to (i + 1) × width, so the scroll offset
 * alone decides which page shows. onInterceptTouchEvent claims a gesture once it moves past the
 * touch slop, onTouchEvent drags the content with the finger, and on release it picks a page and
 * calls snapToPage. snapToPage starts the Scroller and computeScroll moves the view along it frame
 * by frame. mCurrentPage is the target page: it changes when a snap starts, not when the animation
 * ends.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

// A horizontal pager: every child is one page as large as the view, and a swipe or snapToPage
// scrolls to the next one.
public class SmoothPagedView extends ViewGroup {
    protected int mCurrentPage;
    protected Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;

    public SmoothPagedView(Context context) {
        this(context, null);
    }

    public SmoothPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new OvershootInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        // Four times the system minimum, so only a clearly quick flick counts as a fling; both
        // values are in pixels per second.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, height);
        }
        // A new width moves the scroll position with it, so the current page stays in view.
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // With no children the upper bound is -1 and the clamp gives page 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
        invalidate();
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, 550);
    }

    public void snapToPage(int whichPage, int duration) {
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        // The delta starts from the current scroll position, so a snap after a drag continues from
        // wherever the finger left it: width 1080, scrollX 1500, page 1 gives -420.
        int delta = whichPage * getWidth() - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Set before the animation runs, so getCurrentPage already returns the target while the
        // pages still move.
        mCurrentPage = whichPage;
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Asks for another frame, so computeScroll runs again until the Scroller reports it is
            // finished.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A page still moving is caught by the finger.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // Moving mLastX here makes the first drag step start from this point, so the
                    // page does not jump by the slop.
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // The tracker lives for one gesture: it is obtained on the first event and recycled on
            // up or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                if (!mIsBeingDragged && Math.abs(x - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // A finger moving left gives a positive step, which scrolls towards the next
                    // page.
                    scrollBy((int) (mLastX - x), 0);
                }
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At least 1, so the division below cannot be by zero before the first layout.
                int width = Math.max(getWidth(), 1);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // Rounds to the nearest page: width 1080 and scrollX 1600 give 2140 / 1080 = 1,
                // while scrollX 1700 gives 2240 / 1080 = 2.
                int page = (getScrollX() + width / 2) / width;
                // A quick fling turns the page even when less than half of it moved.
                if (velocity > mMinFlingVelocity && page >= mCurrentPage) {
                    // A positive velocity means the finger moved right. This can give -1 or the
                    // page count, which snapToPage clamps.
                    page = mCurrentPage - 1;
                } else if (velocity < -mMinFlingVelocity && page <= mCurrentPage) {
                    page = mCurrentPage + 1;
                }
                snapToPage(page);
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Always true, so this view keeps getting every event of the gesture after the down.
        return true;
    }

    // Goes a little past the end and settles back.
    public static class OvershootInterpolator implements Interpolator {
        /**
         * Sets how far past the end the animation goes.
         */
        private final float mTension = 1.3f;

        public OvershootInterpolator() {
        }

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // Yields 0 at t = 0 and 1 at t = 1, and rises above 1 near the end before settling
            // back.
            return t * t * ((mTension + 1) * t + mTension) + 1.0f;
        }
    }
}
