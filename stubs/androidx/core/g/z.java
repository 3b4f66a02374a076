// Stand-in for androidx.core.view.ViewConfigurationCompat under its shrunk name z (a = paging touch slop).
package androidx.core.g;

import android.view.ViewConfiguration;

public final class z {
    // The distance a touch moves before it counts as a page drag.
    public static int a(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
