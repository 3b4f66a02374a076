/*
 * A LinearLayout that fulfils the Page contract while reporting no page content, so any caller
 * sees it as an empty page.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements Page {
    public EditModeSettingLayoutView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public final void removeAllViewsOnPage() {
    }

    @Override
    public final int getPageChildCount() {
        // Reports zero whatever views the layout actually contains.
        return 0;
    }
}
