package com.welrovan.os14.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sliding menu: the content (above) slides right to show the menu (behind) at the left. A
 * horizontal swipe opens or closes it, as the touch modes allow; showMenu and hideMenu do the
 * same from code.
 */
public class SlidingMenu extends FrameLayout {

    // Called when the menu has opened.
    public interface OnOpenListener {
        void onOpen();
    }

    // Called when the menu settles open (true) or closed (false).
    public interface StateListener {
        void onStateChanged(boolean showing);
    }

    // Called as the menu moves, with how far it is open, from 0 to 1.
    public interface ScrollListener {
        void onScroll(float percentOpen);
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private int mBehindOffset;
    private int mTouchMargin;
    // Touch modes: 0 only from the edge margin, 1 anywhere, 2 never.
    private int mTouchModeAbove = 0;
    // Touch modes of the open menu: 0 only on the content, 1 anywhere on the screen.
    private int mTouchModeBehind = 0;
    private boolean mEnabled = true;
    private float mScrollScale = 1f;
    private float mOpenX;
    private boolean mSettledOpen;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private ValueAnimator mAnimator;
    private OnOpenListener mOpenListener;
    private StateListener mStateListener;
    private ScrollListener mScrollListener;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchMargin = (int) (24 * getResources().getDisplayMetrics().density);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mBehind.setVisibility(View.INVISIBLE);
        // The menu is drawn first, so the content covers it until it slides away.
        addView(mBehind);
        addView(mAbove);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    // The edge strip that starts a swipe: a dimension resource when resId is not 0, else px.
    public void setTouchMargin(int resId, int px) {
        mTouchMargin = resId != 0 ? getResources().getDimensionPixelSize(resId) : px;
    }

    public void setSlidingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    // How fast the menu moves against the content; 1 keeps them together.
    public void setBehindScrollScale(float scrollScale) {
        mScrollScale = scrollScale;
        applyOpenX();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    // The width of content left showing beside the open menu.
    public void setBehindOffset(int px) {
        mBehindOffset = px;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        mTouchModeBehind = touchMode;
    }

    // Whether any part of the menu shows.
    public boolean isMenuShowing() {
        return mOpenX > 0;
    }

    // This menu has no right-hand (secondary) side.
    public boolean isSecondaryMenuShowing() {
        return false;
    }

    public void hideSecondaryMenu(boolean animate) {
        hideMenu(animate);
    }

    public void showMenu(boolean animate) {
        if (mEnabled) {
            moveTo(true, animate);
        }
    }

    public void hideMenu(boolean animate) {
        moveTo(false, animate);
    }

    private void moveTo(boolean open, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        float target = open ? mBehind.getWidth() : 0;
        if (!animate || mOpenX == target) {
            setOpenX(target);
            settle(open);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOpenX, target).setDuration(250);
        mAnimator.addUpdateListener(animation -> setOpenX((Float) animation.getAnimatedValue()));
        mAnimator.addListener(new SettleListener(this, open));
        mAnimator.start();
    }

    void settle(boolean open) {
        mAnimator = null;
        if (open == mSettledOpen) {
            return;
        }
        mSettledOpen = open;
        if (open && mOpenListener != null) {
            mOpenListener.onOpen();
        }
        if (mStateListener != null) {
            mStateListener.onStateChanged(open);
        }
    }

    private void setOpenX(float openX) {
        mOpenX = openX;
        applyOpenX();
    }

    private void applyOpenX() {
        int menuWidth = mBehind.getWidth();
        mAbove.setTranslationX(mOpenX);
        mBehind.setTranslationX((mOpenX - menuWidth) * mScrollScale);
        mBehind.setVisibility(mOpenX > 0 ? View.VISIBLE : View.INVISIBLE);
        if (mScrollListener != null) {
            mScrollListener.onScroll(menuWidth > 0 ? mOpenX / menuWidth : 0f);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Listeners that shade the background with the menu see the new colour at once.
        applyOpenX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mAbove.layout(0, 0, right - left, bottom - top);
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), bottom - top);
        // A settled menu keeps its state across size changes.
        if (mAnimator == null && !mDragging) {
            mOpenX = mSettledOpen ? mBehind.getWidth() : 0;
        }
        applyOpenX();
    }

    // Whether a touch at x may start moving the menu, by the touch mode of the current side.
    private boolean canTrack(float x) {
        if (!mEnabled) {
            return false;
        }
        if (isMenuShowing()) {
            return mTouchModeBehind == 1 || x >= mOpenX;
        }
        return mTouchModeAbove == 1 || (mTouchModeAbove == 0 && x <= mTouchMargin);
    }

    // A drag starts once the finger has gone past the slop, mostly sideways, toward the other state.
    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && (isMenuShowing() ? dx < 0 : dx > 0)) {
            mDragging = true;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartX = mOpenX;
                mDragging = false;
                mTracking = canTrack(mDownX);
                // While the menu shows, the content takes no touches: a tap on it closes the menu.
                return mTracking && isMenuShowing() && mDownX >= mOpenX;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging) {
                    checkDragStart(ev);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTracking) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev);
                }
                if (mDragging) {
                    setOpenX(Math.max(0, Math.min(mBehind.getWidth(), mStartX + ev.getX() - mDownX)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Past half way the menu opens, otherwise it closes.
                    mDragging = false;
                    moveTo(mOpenX > mBehind.getWidth() / 2f, true);
                } else if (isMenuShowing() && mDownX >= mOpenX) {
                    hideMenu(true);
                }
                mTracking = false;
                break;
        }
        return true;
    }
}
