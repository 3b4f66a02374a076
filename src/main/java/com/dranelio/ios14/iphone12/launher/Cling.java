package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// A first-run teaching overlay; it draws its own scrim behind its text.
public class Cling extends FrameLayout {

    public Cling(Context context) {
        this(context, null);
    }

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The scrim is the cling's own background, so bringing the cling up brings the scrim up.
    public void bringScrimToFront() {
        bringToFront();
    }
}
