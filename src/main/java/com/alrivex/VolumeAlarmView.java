package com.alrivex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Bar for stream type 5. Every touch writes that stream.
 */
public class VolumeAlarmView extends ControlBarView {

    /**
     * When the shown value differs from stream 5's level, the bar animates to that level read on
     * a 0..255 scale, e.g. 51 gives 20 percent.
     */
    private void syncWithStreamVolume(Context context, AttributeSet attrs) {
        if (value != Utils.VolumeBrightnessHelper.getStreamVolume(context, 5) * 100 / 255) {
            animateValue(Utils.VolumeBrightnessHelper.getStreamVolume(context, 5) * 100 / 255);
        }
    }

    public VolumeAlarmView(Context context) {
        super(context);
        syncWithStreamVolume(context, null);
    }


    public VolumeAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        syncWithStreamVolume(context, attrs);
    }

    public VolumeAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        syncWithStreamVolume(context, attrs);
    }

    @Override
    public final void applyTouch(MotionEvent ev, int streamType) {
        super.applyTouch(ev, 5);
    }

}
