/*
 * Serves a list of DropDownItem rows to a ListView, such as the one SimpleSpinner puts in its
 * popup. Each row is one TextView whose left compound drawable holds the icon, and a row's id is
 * the item's own id rather than its position.
 */
package com.dranelio.ios14.iphone12.launher.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Rows of a SimpleSpinner's drop-down list: an icon and a title each.
public class SimpleDropDownAdapter extends BaseAdapter {

    public static class DropDownItem {
        public int id;
        public String title;
        public boolean showIcon;
        public int iconResId;

        public DropDownItem(int id, String title, boolean showIcon, int iconResId) {
            this.id = id;
            this.title = title;
            this.showIcon = showIcon;
            this.iconResId = iconResId;
        }
    }

    private final Context mContext;
    /**
     * The caller's own list, kept without a copy; getCount, getItem and getItemId read it as it is
     * at each call.
     */
    private final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; every property is set again below,
        // so nothing from its last item is left behind.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        DropDownItem item = mItems.get(position);
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        // The sides get a third more than the top and bottom: at density 2.0, pad is 24 px, so 32
        // px left and right.
        row.setPadding(pad * 4 / 3, pad, pad * 4 / 3, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xFF000000);
        row.setText(item.title);
        row.setCompoundDrawablePadding(pad);
        // The icon is shown before the title only when the item asks for it and names one.
        row.setCompoundDrawablesWithIntrinsicBounds(
                item.showIcon && item.iconResId != 0 ? mContext.getResources().getDrawable(item.iconResId) : null,
                null, null, null);
        return row;
    }
}
