/*
 * Bar that hands every touch to the base class as stream type 1, the brightness case, whatever
 * type the caller gives, and adds no permission check or icon change of its own.
 */
package com.alrivex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BrightnessTotalView extends ControlBarView {
    public BrightnessTotalView(Context context) {
        super(context);
    }

    public BrightnessTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void applyTouch(MotionEvent ev, int streamType) {

        super.applyTouch(ev, 1);

    }
}
