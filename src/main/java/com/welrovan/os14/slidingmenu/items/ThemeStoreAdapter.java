package com.welrovan.os14.slidingmenu.items;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.theme.store.beans.ThemeDataBeans;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.ArrayList;

/**
 * Cells of the theme strip: a preview over the theme's name. A tap opens the theme store.
 */
final class ThemeStoreAdapter extends RecyclerView.Adapter<ThemeStoreAdapter.Holder> implements View.OnClickListener {
    final Context context;
    final RecyclerView recycler;
    final ArrayList<ThemeDataBeans> items;

    ThemeStoreAdapter(Context context, RecyclerView recycler, ArrayList<ThemeDataBeans> items) {
        this.context = context;
        this.recycler = recycler;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Utilities.pxFromDp(4, context.getResources().getDisplayMetrics());
        cell.setPadding(pad, pad, pad, pad);
        ImageView preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(preview, new LinearLayout.LayoutParams(Utilities.pxFromDp(72, context.getResources().getDisplayMetrics()),
                Utilities.pxFromDp(128, context.getResources().getDisplayMetrics())));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextColor(SettingData.getNightModeEnable(context) ? Color.WHITE : Color.BLACK);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setOnClickListener(this);
        return new Holder(cell, preview, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ThemeDataBeans bean = items.get(position);
        holder.preview.setImageBitmap(bean.mImgFilePath != null ? BitmapFactory.decodeFile(bean.mImgFilePath) : null);
        holder.name.setText(bean.mThemeName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        KKStoreTabHostActivity.start(context, null, 0, false);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;

        Holder(View cell, ImageView preview, TextView name) {
            super(cell);
            this.preview = preview;
            this.name = name;
        }
    }
}
