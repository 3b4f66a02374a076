/*
 * Switch preference that binds to a row holding a CheckBox at android.R.id.checkbox and keeps that
 * box in step with the last value passed to setChecked. onBindView finds the title and checkbox,
 * reapplies the cached value and any background drawable, and shows the point image if the row has
 * one. It shows the setLaunche image only when the app is not the default launcher. After binding,
 * a registered OnBindViewListener is told the views are ready, so getCheckBox can be used from
 * then on.
 */
package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;

public class CustomSwitchPreference extends SwitchPreference {
    private CheckBox block;
    /**
     * Last value given to setChecked, reapplied on every bind because the row view may be
     * recreated.
     */
    private boolean defaultValue;
    private Drawable drawable;
    private TextView label;
    private LinearLayout layout;
    private ImageView mPointImageView;
    private OnBindViewListener listener;

    public CustomSwitchPreference(Context context)
    {
        super(context);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null until onBindView has run at least once.
     */
    public final CheckBox getCheckBox()
    {
        return block;
    }

    protected void onBindView(View view)
    {
        super.onBindView(view);
        // An exception from any cast or lookup is caught and ignored; the steps after the failing
        // one are skipped, but the listener below is still notified.
        try
        {
            layout = (LinearLayout)view;
            label = (TextView)layout.findViewById(android.R.id.title);
            block = (CheckBox)layout.findViewById(android.R.id.checkbox);
            block.setChecked(defaultValue);
            if(drawable != null)
            {
                // setBackground exists from API 16; older versions fall back to
                // setBackgroundDrawable.
                if(android.os.Build.VERSION.SDK_INT >= 16){
                    block.setBackground(drawable);
                }else{
                    block.setBackgroundDrawable(drawable);
                }
            }
            mPointImageView = (ImageView)layout.findViewById(R.id.point_imageview);
            if(mPointImageView != null)
                mPointImageView.setVisibility(View.VISIBLE);

            ImageView setLaunche = (ImageView)layout.findViewById(R.id.setLaunche);
            if(setLaunche != null){
                if(Utilities.isDefaultLauncher(getContext()))
                {
                    setLaunche.setVisibility(View.GONE);
                }else{
                    setLaunche.setVisibility(View.VISIBLE);
                }
            }
        }
        catch(Exception exception) { 
        }
        if(listener != null) 
            listener.ready(); 
    }

    /**
     * Updates the cache and any bound box before the superclass stores the value, so the visible
     * box and the next bind agree.
     */
    public void setChecked(boolean flag)
    {
        defaultValue = flag;
        if(block != null)
            block.setChecked(flag);
        super.setChecked(flag);
    }

    public final void setOnBindViewListener(OnBindViewListener bindViewListener)
    {
        listener = bindViewListener;
    }

    public void setOnPreferenceChangeListener(android.preference.Preference.OnPreferenceChangeListener onPreferenceChangeListener)
    {
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    public void setOnPreferenceClickListener(android.preference.Preference.OnPreferenceClickListener onPreferenceClickListener)
    {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }

    /**
     * Called at the end of every onBindView, even when a lookup inside it failed.
     */
    public static interface OnBindViewListener
    {

        public abstract void ready();
    }
}
