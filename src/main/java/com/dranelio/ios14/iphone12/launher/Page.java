package com.dranelio.ios14.iphone12.launher;

// One page of a paged view.
public interface Page {
    void removeAllViewsOnPage();

    int getPageChildCount();
}
