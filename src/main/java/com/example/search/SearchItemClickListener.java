/*
 * Starts the app in the tapped row. The position indexes the adapter's current list, and startApp
 * then finishes the search screen.
 */
package com.example.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startApp(activity.mAdapter.getItem(position));
    }
}
