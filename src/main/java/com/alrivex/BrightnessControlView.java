/*
 * Brightness bar: it reads the system brightness on a 0..255 scale, shows it as a percent and
 * picks one of four icons by quarter. Touches reach the base class as stream type 1, which writes
 * the brightness setting, and on API 23 and up they are dropped until the app may write system
 * settings.
 */
package com.alrivex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welrovan.controlcenter.R;

public class BrightnessControlView extends ControlBarView {

    /**
     * 根据亮度的百分比判断，展示哪个亮度图标
     *
     * @param progress 亮度百分比
     */
    private void updateIcon(int progress) {
        // Lower bounds are exclusive: 76..100 shows i, 51..75 shows l, 26..50 shows k, and 25 or
        // less shows j.
        setIconResource(progress > 75 & progress <= 100
                ? R.drawable.i
                : progress > 50
                ? R.drawable.l
                : progress > 25 ? R.drawable.k : R.drawable.j);
    }

    /**
     * 读取系统当前亮度，同步到进度和图标
     */
    public final void refreshBrightness() {

        // Integer maths truncates, e.g. a raw 128 gives 12800 / 255 = 50, which selects icon k.
        if (value != (Utils.VolumeBrightnessHelper.getBrightness(getContext()) * 100 / 255)) {
            int percent = Utils.VolumeBrightnessHelper.getBrightness(getContext()) * 100 / 255;
            setValue(percent);
        }
        // The icon follows the level even when the bar already shows it, e.g. the starting 15.
        updateIcon(value);
    }

    /**
     * 点击事件，调整进度后会显示当前的亮度图标
     *
     * @param ev         触摸事件
     * @param streamType 忽略，固定按亮度处理
     */
    @Override
    public final void applyTouch(MotionEvent ev, int streamType) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getContext())) {
                return;
            }
        }
        super.applyTouch(ev, 1);
        updateIcon(getProgress());
    }

    public BrightnessControlView(Context context) {
        super(context);
    }

    public BrightnessControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
