// Stand-in for androidx.multidex.MultiDex.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    // The JVM loads every class from one class path: there are no secondary dex files to add.
    public static void install(Context context) {
    }
}
