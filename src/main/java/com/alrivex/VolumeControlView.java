/*
 * Volume bar: it reads the system volume on a 0..255 scale, shows it as a percent and picks one of
 * five icons, one kept for zero. Touches reach the base class as stream type 2 and are dropped on
 * API 23 and up until the app may write system settings.
 */
package com.alrivex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welrovan.controlcenter.R;

public class VolumeControlView extends ControlBarView {

    private void updateIcon(int progress) {
        // 76..100 shows z, 51..75 shows C, 26..50 shows B, 1..25 shows A, and 0 or less shows y.
        setIconResource(progress > 75 & progress <= 100
                ? R.drawable.z
                : progress > 50
                ? R.drawable.C
                : progress > 25
                ? R.drawable.B : progress > 0
                ? R.drawable.A : R.drawable.y);
    }

    /**
     * 读取系统当前音量，同步到进度和图标
     */
    public final void refreshVolume() {
        // E.g. a raw 64 gives 6400 / 255 = 25, which selects icon A.
        if (value != Utils.VolumeBrightnessHelper.getVolume(getContext()) * 100 / 255) {
            int percent = Utils.VolumeBrightnessHelper.getVolume(getContext()) * 100 / 255;
            setValue(percent);
        }
        // The icon follows the level even when the bar already shows it, e.g. the starting 15.
        updateIcon(value);
    }

    @Override
    public final void applyTouch(MotionEvent ev, int streamType) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getContext())) {
                return;
            }
        }
        super.applyTouch(ev, 2);
        updateIcon(getProgress());
    }

    @Override
    public final void animateValue(int value) {
        // The icon jumps to the target at once while the bar takes a second to animate there.
        super.animateValue(value);
        updateIcon(value);
    }

    public VolumeControlView(Context context) {
        super(context);
    }

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
