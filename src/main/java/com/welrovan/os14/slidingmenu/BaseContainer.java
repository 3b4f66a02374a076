/*
 * Blocks every touch to this layout and its children while Launcher.isShowTeachingView is set;
 * returning true reports the event consumed, otherwise normal dispatch runs.
 */
package com.welrovan.os14.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dranelio.ios14.iphone12.launher.Launcher;

public class BaseContainer extends LinearLayout {
    public BaseContainer(Context c, AttributeSet attr) {
        super(c, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Launcher.isShowTeachingView) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
