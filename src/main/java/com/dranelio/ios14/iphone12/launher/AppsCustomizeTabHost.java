package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.reveal.widget.RevealBackgroundView;

// The app drawer as a whole: it holds the pages of apps and moves in and out as one.
public class AppsCustomizeTabHost extends FrameLayout {
    private final AppsCustomizePagedView mAppsCustomizePane;
    // Behind the pages: the blurred wallpaper the "Circle" transition reveals (Launcher.showAllApps).
    final RevealBackgroundView mRevealView;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRevealView = new RevealBackgroundView(context);
        addView(mRevealView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAppsCustomizePane = new AppsCustomizePagedView(context);
        addView(mAppsCustomizePane, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AppsCustomizePagedView getContent() {
        return mAppsCustomizePane;
    }
}
