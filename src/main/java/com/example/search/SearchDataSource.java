package com.example.search;

import com.example.search.model.SearchAppItem;

import java.util.ArrayList;

// Where the search screen takes its apps from; the application implements it.
public interface SearchDataSource {
    ArrayList<SearchAppItem> getAllApps();

    ArrayList<SearchAppItem> getRecentApps();
}
