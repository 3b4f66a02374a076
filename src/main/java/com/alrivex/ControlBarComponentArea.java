/*
 * Container that inflates its layout into itself and then syncs the volume and brightness bars
 * found there with the current system levels; every constructor runs this setup after the
 * superclass one.
 */
package com.alrivex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.controlcenter.R;

public class ControlBarComponentArea extends ConstraintLayout {

    boolean initialized = true;

    VolumeControlView volumeView;

    BrightnessControlView brightnessView;

    public ControlBarComponentArea(Context context) {
        super(context);
        initViews();
    }

    public ControlBarComponentArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarComponentArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.e, this);
        // The ids must name views of these exact types; a missing id leaves null here and the
        // refresh call then throws.
        volumeView = (VolumeControlView) findViewById(R.id.aI);
        volumeView.refreshVolume();
        brightnessView = (BrightnessControlView) findViewById(R.id.m);
        brightnessView.refreshBrightness();
    }
}
