package com.welrovan.os14.slidingmenu.items;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios14.iphone12.launher.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recent-apps grids: an icon over its label, light at night and dark by day. A tap
 * starts the entry through RecentItemClickListener.
 */
final class RecentAppsAdapter extends RecyclerView.Adapter<RecentAppsAdapter.Holder> {
    final Context context;
    List<RecentAppsPanel.AppEntry> items = new ArrayList<>();
    private boolean nightMode;

    RecentAppsAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    // A copy, because the loading task clears and refills the panel's lists.
    void setItems(List<RecentAppsPanel.AppEntry> entries) {
        this.items = new ArrayList<>(entries);
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Utilities.pxFromDp(4, context.getResources().getDisplayMetrics());
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int size = Utilities.pxFromDp(48, context.getResources().getDisplayMetrics());
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, icon, label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecentAppsPanel.AppEntry entry = items.get(position);
        holder.icon.setImageBitmap(entry.icon);
        holder.label.setText(entry.label);
        holder.label.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        holder.itemView.setOnClickListener(new RecentItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(LinearLayout cell, ImageView icon, TextView label) {
            super(cell);
            this.icon = icon;
            this.label = label;
        }
    }
}
