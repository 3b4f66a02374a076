package com.welrovan.os14.slidingmenu.items;

import android.content.Context;

/**
 * The name RecentAppsPanel uses for RecentListAdapter.
 */
final class RecentAppsAdapter extends RecentListAdapter {

    RecentAppsAdapter(Context context, boolean nightMode) {
        super(context, nightMode);
    }
}
