/*
 * Holds one intent extra key string; the private constructor blocks instances.
 */
package com.welrovan.os14.widget.search;

public final class SearchWidgetUtil {
    public static final String EXTRA_ADD_BY_CLICK = "extra_add_by_click";

    private SearchWidgetUtil() {
    }
}
