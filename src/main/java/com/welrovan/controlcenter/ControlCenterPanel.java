package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrivex.BrightnessControlView;
import com.alrivex.BrightnessTotalView;
import com.alrivex.ControlBarComponentArea;
import com.alrivex.ControlBarView;
import com.alrivex.Utils;
import com.alrivex.VolumeAlarmView;
import com.alrivex.VolumeControlView;
import com.alrivex.VolumeMediaView;
import com.alrivex.VolumeRingtoneView;
import com.ixterel.AirplaneModeSwitch;
import com.ixterel.BluetoothSwitch;
import com.ixterel.MobileDataSwitch;
import com.ixterel.RotationLockSwitch;
import com.ixterel.SwitchAction;
import com.ixterel.SwitchViewImageView;
import com.ixterel.WifiSwitch;

/**
 * The control center: a row of quick switches (Wi-Fi, Bluetooth, airplane, mobile data, rotation
 * lock) above the volume and brightness bars. A long press on a bar shows its detail bars. A tap
 * outside the content goes back from the detail bars, or asks the host to close the panel. The
 * switches are bound while the panel is attached and released when it goes.
 */
public class ControlCenterPanel extends FrameLayout implements View.OnClickListener {
    private final boolean mFromService;
    private final LinearLayout mContent;
    private final LinearLayout mSwitchRow;
    private final VolumeControlView mVolumeBar;
    private final BrightnessControlView mBrightnessBar;
    private LinearLayout mDetail;
    private SwitchAction[] mSwitches;

    public ControlCenterPanel(Context context, boolean fromService) {
        super(context);
        this.mFromService = fromService;
        float density = getResources().getDisplayMetrics().density;
        setOnClickListener(this);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps on the content do not reach the panel's close click.
        mContent.setClickable(true);
        int width = Math.min(getResources().getDisplayMetrics().widthPixels - (int) (48 * density), (int) (360 * density));
        addView(mContent, new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mSwitchRow = new LinearLayout(context);
        mSwitchRow.setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        mSwitchRow.setPadding(pad, pad, pad, pad);
        mSwitchRow.setBackground(roundRect(0x99202020, 20 * density));
        mContent.addView(mSwitchRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The bars fill their area, so the area gets a height of its own.
        LinearLayout.LayoutParams barsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density));
        barsParams.topMargin = (int) (12 * density);
        ControlBarComponentArea bars = new ControlBarComponentArea(context);
        mContent.addView(bars, barsParams);
        mVolumeBar = (VolumeControlView) bars.findViewById(R.id.aI);
        mBrightnessBar = (BrightnessControlView) bars.findViewById(R.id.m);
        mVolumeBar.setOnSelectListener(() -> showDetail(new VolumeRingtoneView(context),
                new VolumeMediaView(context), new VolumeAlarmView(context)));
        mBrightnessBar.setOnSelectListener(() -> {
            BrightnessTotalView totalBar = new BrightnessTotalView(context);
            totalBar.setValue(Utils.VolumeBrightnessHelper.getBrightness(context) * 100 / 255);
            showDetail(totalBar);
        });
    }

    // Shows the given bars in place of the content until a tap outside them.
    private void showDetail(ControlBarView... bars) {
        float density = getResources().getDisplayMetrics().density;
        mDetail = new LinearLayout(getContext());
        for (ControlBarView bar : bars) {
            // The level is written after the callback, so the block's bars follow a moment later.
            bar.setOnProgressListener(percent -> post(this::refreshBars));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (72 * density), (int) (240 * density));
            params.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            mDetail.addView(bar, params);
        }
        mContent.setVisibility(GONE);
        addView(mDetail, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void refreshBars() {
        mVolumeBar.refreshVolume();
        mBrightnessBar.refreshBrightness();
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public void playEnterAnimation() {
        mContent.setScaleX(0.9f);
        mContent.setScaleY(0.9f);
        mContent.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        animate().alpha(1f).setDuration(250).start();
    }

    public Animator getExitAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(200);
    }

    public void playExitAnimator(Animator animator) {
        animator.start();
    }

    // The launcher's panel is removed by Launcher through its broadcast; a panel shown by the
    // service goes through the service's close action.
    void requestClose() {
        String action = mFromService ? ".service_close_control_center" : ".remove_control_center_panel";
        getContext().sendBroadcast(new Intent(getContext().getPackageName() + action));
    }

    @Override
    public void onClick(View v) {
        if (mDetail != null) {
            removeView(mDetail);
            mDetail = null;
            mContent.setVisibility(VISIBLE);
        } else {
            requestClose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // The levels may have changed since the panel was last shown.
        refreshBars();
        // New switch objects and views on every attach: a released switch cannot be bound again.
        mSwitches = new SwitchAction[]{new WifiSwitch(context), new BluetoothSwitch(context),
                new AirplaneModeSwitch(context), new MobileDataSwitch(context), new RotationLockSwitch(context)};
        mSwitchRow.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (52 * density);
        int margin = (int) (4 * density);
        for (SwitchAction switchAction : mSwitches) {
            SwitchViewImageView button = new SwitchViewImageView(context);
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setBackground(roundRect(0x33FFFFFF, size / 2f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            mSwitchRow.addView(button, params);
            button.setSwitch(switchAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSwitches != null) {
            for (SwitchAction switchAction : mSwitches) {
                switchAction.unregister();
            }
            mSwitches = null;
        }
    }
}
