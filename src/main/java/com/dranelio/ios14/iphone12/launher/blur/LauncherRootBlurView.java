package com.dranelio.ios14.iphone12.launher.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// The overlay laid over the whole launcher behind panels such as the control center; its
// background is the blurred (or dimmed) picture.
public class LauncherRootBlurView extends View {

    public LauncherRootBlurView(Context context) {
        this(context, null);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It takes the touches so nothing under it reacts while a panel is open.
        setClickable(true);
    }
}
