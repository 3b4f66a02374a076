/*
 * Backs SearchActivity's result list. SearchActivity.refresh hands each filtered list to setItems,
 * and the ListView then asks getView for rows, which are built once in code and refilled from
 * mItems on reuse.
 */
package com.example.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.model.SearchAppItem;

import java.util.ArrayList;

// Rows of icon and title, built in code.
final class SearchAppAdapter extends BaseAdapter {
    final Context mContext;
    final ArrayList<SearchAppItem> mItems = new ArrayList<>();

    SearchAppAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not reach the
     * rows. Clearing first makes the new result replace the last one rather than join it.
     */
    void setItems(ArrayList<SearchAppItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SearchAppItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, since SearchAppItem carries no id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row this adapter makes is a LinearLayout whose child 0 is the icon and child 1 the
        // title; the refill below depends on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int iconSize = dp(40);
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));
            row.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(mContext);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(mContext);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(dp(12), 0, 0, 0);
            title.setSingleLine(true);
            // Zero width with weight 1 gives the title all the width the icon leaves.
            row.addView(title, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        SearchAppItem item = mItems.get(position);
        ((ImageView) row.getChildAt(0)).setImageBitmap(item.icon);
        ((TextView) row.getChildAt(1)).setText(item.title);
        return row;
    }

    /**
     * Truncates toward zero: 6 dp at density 2.625 is 15.75, which gives 15 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
