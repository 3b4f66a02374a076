package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The bar at the top of the desktop; it steps aside while the apps drawer is open.
public class SearchDropTargetBar extends FrameLayout {

    public SearchDropTargetBar(Context context) {
        this(context, null);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSearchBar() {
        setVisibility(VISIBLE);
    }

    public void hideSearchBar() {
        setVisibility(INVISIBLE);
    }
}
