/*
 * Ties the query field to SearchActivity.refresh; the before and during callbacks are left empty.
 */
package com.example.search;

import android.text.Editable;
import android.text.TextWatcher;

// Filters the list again on every change of the query.
final class SearchQueryWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchQueryWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text here is the whole query after the edit, and refresh trims and lower-cases it
        // before matching.
        activity.refresh(s.toString());
    }
}
