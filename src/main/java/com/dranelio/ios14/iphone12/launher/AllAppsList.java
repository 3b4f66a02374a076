package com.dranelio.ios14.iphone12.launher;

import java.util.ArrayList;

// The apps the model loaded last, sorted by title.
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
