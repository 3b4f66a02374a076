package com.dranelio.ios14.iphone12.launher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

    private IOUtil() {
    }

    // Closes quietly: callers run it in finally blocks, where a close failure has nothing left
    // to undo.
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
