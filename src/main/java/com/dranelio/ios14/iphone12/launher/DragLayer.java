package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

// The launcher's root: it holds the launcher view and the overlays (blur, panels, folder copies),
// places children that ask for a custom position at their x, y, and hands the system-bar insets
// to children that want them.
public class DragLayer extends FrameLayout {
    private final Rect mInsets = new Rect();

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(mInsets);
            }
        }
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        }
    }

    // While an item is dragged its touches go to the drag controller.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ((Launcher) getContext()).getDragController().isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        DragController controller = ((Launcher) getContext()).getDragController();
        return controller.isDragging() ? controller.onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LayoutParams && ((LayoutParams) params).customPosition) {
                LayoutParams lp = (LayoutParams) params;
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    // A child with customPosition is laid out at x, y with its width and height, not by gravity.
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
