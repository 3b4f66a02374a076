package com.dranelio.ios14.iphone12.launher;

import android.view.View;

// Visits item views; returning true stops the walk.
public interface ItemOperator {
    boolean evaluate(ItemInfo info, View v);
}
