package com.example.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.search.model.SearchAppItem;

import java.util.ArrayList;
import java.util.Locale;

// The app search screen: a query field over the list of the application's apps whose title
// contains the query; a tap starts the app.
public class SearchActivity extends Activity {
    static final String EXTRA_SHOW_RECENT = "extra_show_recent";
    static final String EXTRA_FROM_WIDGET = "extra_from_widget";

    EditText mSearchEdit;
    ListView mListView;
    SearchAppAdapter mAdapter;
    boolean mShowRecent;

    // showRecent lists the recent apps while the query is empty; fromWidget marks a start from a
    // search widget.
    public static void startSearch(Context context, boolean showRecent, boolean fromWidget) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SHOW_RECENT, showRecent);
        intent.putExtra(EXTRA_FROM_WIDGET, fromWidget);
        // A start from outside an activity needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowRecent = getIntent().getBooleanExtra(EXTRA_SHOW_RECENT, false);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        mSearchEdit = new EditText(this);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEdit.setHint(android.R.string.search_go);
        root.addView(mSearchEdit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(this);
        mAdapter = new SearchAppAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new SearchItemClickListener(this));
        root.addView(mListView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        mSearchEdit.addTextChangedListener(new SearchQueryWatcher(this));
        refresh("");
        mSearchEdit.requestFocus();
    }

    // Matches titles case-insensitively; an empty query lists every app, or the recent apps when
    // the screen was started for them and there are some.
    void refresh(String query) {
        SearchDataSource source = (SearchDataSource) getApplication();
        String needle = query.trim().toLowerCase(Locale.getDefault());
        ArrayList<SearchAppItem> items = new ArrayList<>();
        if (needle.isEmpty() && mShowRecent && !source.getRecentApps().isEmpty()) {
            items.addAll(source.getRecentApps());
        } else {
            for (SearchAppItem item : source.getAllApps()) {
                if (item.title.toLowerCase(Locale.getDefault()).contains(needle)) {
                    items.add(item);
                }
            }
        }
        mAdapter.setItems(items);
    }

    void startApp(SearchAppItem item) {
        Intent intent = new Intent(item.intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
