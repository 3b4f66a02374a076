package com.elrilix.util;

public final class ElriLixUtil {

    private ElriLixUtil() {
    }

    // The util module keeps no state of its own, so there is nothing to set up.
    public static void init() {
    }
}
