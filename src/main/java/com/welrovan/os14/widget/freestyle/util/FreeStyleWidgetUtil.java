/*
 * Holds one intent extra key string and cannot be instantiated.
 */
package com.welrovan.os14.widget.freestyle.util;

public final class FreeStyleWidgetUtil {
    public static final String EXTRA_ADD_BY_CLICK = "extra_add_by_click";

    private FreeStyleWidgetUtil() {
    }
}
