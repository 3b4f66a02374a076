// Stand-in for the reveal library's RevealBackgroundView: a plain View behind the app drawer.
package com.reveal.widget;

import android.content.Context;
import android.view.View;

public class RevealBackgroundView extends View {
    public RevealBackgroundView(Context context) {
        super(context);
    }
}
