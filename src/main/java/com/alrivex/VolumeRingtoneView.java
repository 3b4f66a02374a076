package com.alrivex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Bar for stream type 3. Every touch writes that stream.
 */
public class VolumeRingtoneView extends ControlBarView {

    /**
     * When the shown value differs from stream 3's level, the bar animates to that level read on
     * a 0..255 scale, e.g. 255 gives 100 percent.
     */
    private void syncWithStreamVolume(Context context, AttributeSet attrs) {
        if (value != Utils.VolumeBrightnessHelper.getStreamVolume(context, 3) * 100 / 255) {
            animateValue(Utils.VolumeBrightnessHelper.getStreamVolume(context, 3) * 100 / 255);
        }
    }

    public VolumeRingtoneView(Context context) {
        super(context);
        syncWithStreamVolume(context, null);
    }

    public VolumeRingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        syncWithStreamVolume(context, attrs);
    }

    public VolumeRingtoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        syncWithStreamVolume(context, attrs);
    }

    @Override
    public final void applyTouch(MotionEvent ev, int streamType) {
        super.applyTouch(ev, 3);
    }
}
