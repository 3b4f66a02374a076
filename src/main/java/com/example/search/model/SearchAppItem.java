/*
 * Fixed at construction: a title for matching and display, an icon for its row, and an intent that
 * startApp copies and launches in a new task.
 */
package com.example.search.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

// One app the search screen can list and start.
public class SearchAppItem {
    public final String title;
    public final ComponentName componentName;
    public final Bitmap icon;
    public final Intent intent;

    public SearchAppItem(String title, ComponentName componentName, Bitmap icon, Intent intent) {
        this.title = title;
        this.componentName = componentName;
        this.icon = icon;
        this.intent = intent;
    }
}
