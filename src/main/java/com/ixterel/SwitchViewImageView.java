package com.ixterel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows one SwitchAction. A tap toggles it and a long press opens its settings.
 */
public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {
    private SwitchAction currentSwitch;


    public SwitchViewImageView(Context paramContext) {
        this(paramContext, null);
    }

    public SwitchViewImageView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SwitchViewImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setOnClickListener(this);
        setOnLongClickListener(this);

    }


    /**
     * Unregisters the old switch first so it stops driving this view. switchAction must not be
     * null, because bindIcon is called on it directly.
     */
    public final void setSwitch(SwitchAction switchAction) {
        if (this.currentSwitch != null) {
            this.currentSwitch.unregister();
            this.currentSwitch = null;
        }
        currentSwitch = switchAction;
        switchAction.bindIcon(this);
    }

    @Override
    public void onClick(View paramView) {
        if (this.currentSwitch != null)
            this.currentSwitch.toggle();
    }

    @Override
    public boolean onLongClick(View paramView) {
        if (this.currentSwitch != null)
            this.currentSwitch.openSettings();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
