/*
 * Shows a horizontal strip of theme entries in a sidebar panel, with a title and an arrow that,
 * like the go_theme view, opens the theme store screen. loadItems hands LoadThemesRunnable and
 * ShowThemesRunnable to TaskRunner. The panel's items list is the same object the adapter was
 * given at construction.
 */
package com.welrovan.os14.slidingmenu.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.theme.store.beans.ThemeDataBeans;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.BaseSidebarPanel;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.lib.thread.TaskRunner;

import java.util.ArrayList;

public final class ThemeStorePanel extends BaseSidebarPanel implements View.OnClickListener {

    Context context;
    /**
     * Shared with the adapter from construction; assigning a new list to this field would leave
     * the adapter holding the old one.
     */
    ArrayList<ThemeDataBeans> items = new ArrayList<>();
    RecyclerView recycler;
    Handler handler;
    ThemeStoreAdapter adapter;
    TextView titleView;
    private boolean nightMode = false;

    public ThemeStorePanel(Context c) {
        super(c);
        this.context = c;
        nightMode = SettingData.getNightModeEnable(context);
        LayoutInflater.from(c).inflate(R.layout.menu_panel_themestore, this, true);
        this.recycler = (RecyclerView) findViewById(R.id.recycler_view);
        this.handler = new Handler();

        AppCompatImageView arrowView = findViewById(R.id.imgExpand);
        arrowView.setOnClickListener(this);
        findViewById(R.id.go_theme).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.theme_title);
        adapter = new ThemeStoreAdapter(c, recycler, items);

        this.recycler.setItemAnimator(new DefaultItemAnimator());
        // A horizontal, non-reversed layout, so themes scroll sideways in a single row.
        this.recycler.setLayoutManager(new LinearLayoutManager(c, RecyclerView.HORIZONTAL, false));
        this.recycler.setAdapter(adapter);
        titleView.setTextColor(getTitleColor());

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_slidingmenu);

        if (nightMode) {
            arrowView.setImageDrawable(arrowDrawable);//绘制箭头
            arrowView.setColorFilter(Color.WHITE);//箭头颜色
        } else {
            arrowView.setImageDrawable(arrowDrawable);//绘制箭头
            arrowView.setColorFilter(Color.BLACK);//箭头颜色
        }
        // The content alpha is a 0 to 1 fraction scaled to 0 to 255, so 0.5 gives 127; the arrow
        // and the title fade together.
        arrowDrawable.setAlpha((int) (getContentAlpha() * 255));
        titleView.setAlpha(getContentAlpha());
    }

    /**
     * Nothing loads until this is called; the constructor only wires up an empty list.
     */
    public final void loadItems() {
        TaskRunner.execute(new LoadThemesRunnable(this), new ShowThemesRunnable(this));
    }

    @Override
    public final void onClick(View v) {
        // The arrow and the go_theme view fall through to the same store launch.
        switch (v.getId()) {
            case R.id.imgExpand:
            case R.id.go_theme:
                KKStoreTabHostActivity.start(context, null, 0, false);
                break;
        }
    }
}
