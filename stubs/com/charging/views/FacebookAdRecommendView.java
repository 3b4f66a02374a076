// Stand-in for the charging SDK's FacebookAdRecommendView: an empty frame, no ad is loaded or shown.
package com.charging.views;

import android.content.Context;
import android.widget.FrameLayout;

public class FacebookAdRecommendView extends FrameLayout {
    public FacebookAdRecommendView(Context context) {
        super(context);
    }
}
