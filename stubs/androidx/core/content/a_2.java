// Stand-in for androidx.core.content.ContextCompat under its shrunk name a_2 (c = getColor).
package androidx.core.content;

import android.content.Context;

public class a_2 {
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
