/*
 * Image view that hosts one SwitchAction. setSwitch releases the previous switch's listener and
 * lets the new switch draw into this view. A tap toggles the switch and a long press opens its
 * settings.
 */
package com.ixterel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {
    private SwitchAction currentSwitch;


    public SwitchViewImageView(Context context) {
        this(context, null);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchViewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnLongClickListener(this);

    }


    public final void setSwitch(SwitchAction switchAction) {
        // Unregistering first stops the old switch's callbacks from drawing into this view.
        if (this.currentSwitch != null) {
            this.currentSwitch.unregister();
            this.currentSwitch = null;
        }
        currentSwitch = switchAction;
        switchAction.bindIcon(this);
    }

    @Override
    public void onClick(View view) {
        if (this.currentSwitch != null)
            this.currentSwitch.toggle();
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.currentSwitch != null)
            this.currentSwitch.openSettings();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
