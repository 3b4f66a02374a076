/*
 * Shows app shortcuts in two four-column grids, and the arrow button expands or collapses the
 * bottom one. LoadRecentsTask clears topItems and bottomItems off the main thread and refills them
 * from the saved favorites list. If the bottom list still has room, it then adds the launcher's
 * settings and theme shortcuts and the resolved gallery, calendar, camera, email, music and GP
 * apps. Entries fill the top list up to four, then the bottom list up to four. Attaching or
 * calling refresh schedules a reload five seconds later, but only while nothing is loaded or the
 * top list is empty.
 */
package com.welrovan.os14.slidingmenu.items;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios14.iphone12.launher.IconCache;
import com.dranelio.ios14.iphone12.launher.LauncherAppState;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.ShortcutInfo;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.compat.LauncherActivityInfoCompat;
import com.dranelio.ios14.iphone12.launher.compat.LauncherAppsCompat;
import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.welrovan.os14.slidingmenu.lib.BaseSidebarPanel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecentAppsPanel extends BaseSidebarPanel implements View.OnClickListener {
    private Context context;
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    RecentAppsAdapter adapter;
    RecentAppsAdapter bottomAdapter;
    private TextView titleView;
    AppCompatImageView expandArrow;
    /**
     * Whether the bottom grid is expanded; it starts false and flips on each arrow click.
     */
    private boolean expanded;
    private boolean nightMode = false;
    /**
     * Entries for the top grid, kept to at most four by the loaders; LoadRecentsTask clears and
     * refills it on a background thread, and an empty list makes scheduleReload try again.
     */
    ArrayList<AppEntry> topItems = new ArrayList<>();
    ArrayList<AppEntry> bottomItems = new ArrayList<>();
    /**
     * False until markLoaded runs, and startLoading resets it; while it is false, scheduleReload
     * keeps posting reloads.
     */
    boolean loaded;
    /**
     * Created on the constructing thread, so delayed reloads run on that thread's looper.
     */
    private Handler handler = new Handler();

    public RecentAppsPanel(Context context) {
        super(context);
        this.context = context;
        // Night mode is read once here and handed to both adapters; later changes arrive through
        // setNightMode.
        this.nightMode = SettingData.getNightModeEnable(context);
        this.loaded = false;
        LayoutInflater.from(this.context).inflate(R.layout.menu_panel_recentapp, this, true);
        topRecycler = (RecyclerView) findViewById(R.id.recycler_view_top);
        bottomRecycler = (RecyclerView) findViewById(R.id.recycler_view_bottom);
        expandArrow = findViewById(R.id.imgExpand);
        expandArrow.setOnClickListener(this);

        topRecycler.setItemAnimator(new DefaultItemAnimator());
        bottomRecycler.setItemAnimator(new DefaultItemAnimator());

        adapter = new RecentAppsAdapter(context, this.nightMode);
        this.topRecycler.setAdapter(adapter);
        bottomAdapter = new RecentAppsAdapter(context, this.nightMode);
        this.bottomRecycler.setAdapter(bottomAdapter);


        // Four spans per row match the four-entry cap on each list, so each grid shows one full
        // row.
        this.topRecycler.setLayoutManager(new GridLayoutManager(context, 4));

        this.bottomRecycler.setLayoutManager(new GridLayoutManager(context, 4));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setTextColor(getTitleColor());
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_slidingmenu);

        if (nightMode) {
            expandArrow.setImageDrawable(arrowDrawable);//绘制箭头
            expandArrow.setColorFilter(Color.WHITE);//箭头颜色
        } else {
            expandArrow.setImageDrawable(arrowDrawable);//绘制箭头
            expandArrow.setColorFilter(Color.BLACK);//箭头颜色
        }
        // The content alpha is a fraction scaled to the 0 to 255 drawable range; for example 0.5
        // gives (int) 127.5 = 127. The arrow and the title fade by the same amount.
        arrowDrawable.setAlpha((int) (getContentAlpha() * 255));
        titleView.setAlpha(getContentAlpha());
    }

    // Resolves the intent to a launcher activity and adds it to the first list with room; returns the updated count.
    static int addResolvedApp(RecentAppsPanel panel, IconCache cache, Intent intent, int nums) {
        // A null intent, an unresolved activity or an activity without a component leaves the
        // count unchanged. Otherwise the count grows by one even when both lists already hold four
        // and the entry is dropped, so the total counts resolved apps, not placed ones.
        if (intent != null) {
            LauncherActivityInfoCompat activityInfo = LauncherAppsCompat.getInstance(panel.context).resolveActivity(intent, UserHandleCompat.myUserHandle());
            if (activityInfo != null && activityInfo.getComponentName() != null) {
                ShortcutInfo info = new ShortcutInfo();
                // The passed intent is changed in place to point at the resolved component and is
                // then stored in the shortcut, so the caller's intent object becomes the launch
                // intent.
                intent.setComponent(activityInfo.getComponentName());
                info.intent = intent;
                cache.getTitleAndIcon(info, activityInfo.getComponentName(), activityInfo, UserHandleCompat.myUserHandle(), false);
                AppEntry appEntry = new AppEntry(info, info.title, activityInfo.getComponentName().toString(), info.getIcon(cache));
                if (panel.topItems.size() < 4) {
                    panel.topItems.add(appEntry);
                } else if (panel.bottomItems.size() < 4) {
                    panel.bottomItems.add(appEntry);
                }
                nums = nums + 1;
            }
        }
        return nums;
    }

    /**
     * Clears the loaded flag before starting a new background load, so scheduleReload treats the
     * panel as unloaded until markLoaded runs.
     */
    static void startLoading(RecentAppsPanel panel) {
        panel.loaded = false;
        new LoadRecentsTask(panel).execute();
    }

    /**
     * Sets the loaded flag; the result is always true.
     */
    static boolean markLoaded(RecentAppsPanel panel) {
        panel.loaded = true;
        return true;
    }

    /**
     * Goes through scheduleReload, so a refresh does nothing while entries are loaded and the top
     * list is non-empty.
     */
    public final void refresh() {
        this.scheduleReload();
    }

    /**
     * The adapters are null only if this runs before the constructor assigns them, as when a
     * superclass constructor calls it; the checks skip them in that case.
     */
    @Override
    public final void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }
        if (bottomAdapter != null) {
            bottomAdapter.setNightMode(nightMode);
        }
    }

    /**
     * Each call cancels every pending callback and message on the handler and posts one reload
     * five seconds out, so repeated calls keep pushing it back: attaching at 0 s and refreshing at
     * 2 s leaves a single reload due at 7 s.
     */
    private void scheduleReload() {
        if (!loaded || (topItems != null && (topItems.size() <= 0))) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new ReloadRecentsRunnable(this), 5000);
        }
    }

    /**
     * Every attach to a window requests a reload through the same loaded and empty-list check that
     * refresh uses.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.scheduleReload();
    }

    /**
     * One grid cell: the shortcut to launch plus the label and icon taken from it. packageName
     * holds the ComponentName's toString for resolved apps and the launcher package name for the
     * built-in shortcuts.
     */
    static final class AppEntry {
        CharSequence label;
        String packageName;
        Bitmap icon;
        ShortcutInfo info;

        AppEntry(ShortcutInfo info, CharSequence label, String packageName, Bitmap icon) {
            this.info = info;
            this.label = label;
            this.packageName = packageName;
            this.icon = icon;
        }
    }

    static final class LoadRecentsTask extends AsyncTask<Object, Object, Integer> {
        /**
         * Held weakly so a pending task does not keep the panel reachable; each step reads it
         * again and stops if it has been collected.
         */
        WeakReference<RecentAppsPanel> panelRef;

        LoadRecentsTask(RecentAppsPanel recentAppsPanel) {
            this.panelRef = new WeakReference<>(recentAppsPanel);
        }

        /**
         * Returns null when the panel is gone. Otherwise it returns the count gathered so far,
         * including one cut short by a caught exception.
         */
        private Integer loadRecents() {
            int nums = 0;
            RecentAppsPanel panel = panelRef.get();
            if (panel != null) {
                try {
                    // Old entries are removed first so each load starts from empty lists; a null
                    // list is replaced with a new one.
                    if (panel.topItems == null) {
                        panel.topItems = new ArrayList<>();
                    } else {
                        panel.topItems.clear();
                    }
                    if (panel.bottomItems == null) {
                        panel.bottomItems = new ArrayList<>();
                    } else {
                        panel.bottomItems.clear();
                    }
                    List<String> favList = DrawerSortByFavoriteManager.getInstance(panel.context).getRecentsFavoriteList(-1);
                    IconCache cache = LauncherAppState.getInstance().getIconCache();

                    if (favList.size() > 0) {
                        LauncherAppsCompat apps = LauncherAppsCompat.getInstance(panel.context);
                        ShortcutInfo widgetInfo;
                        for (int i = 0; i < favList.size(); i++) {
                            Intent launchIntent = new Intent("android.intent.action.MAIN", null);
                            launchIntent.addCategory("android.intent.category.LAUNCHER");
                            String qualifiedName = favList.get(i);
                            // Each favorite is a flattened component name; a string that does not
                            // parse gives null and is skipped without being counted.
                            ComponentName component = ComponentName.unflattenFromString(qualifiedName);
                            if (component != null) {
                                widgetInfo = new ShortcutInfo();
                                launchIntent.setComponent(component);
                                cache.getTitleAndIcon(widgetInfo, component, apps.resolveActivity(launchIntent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                                // FLAG_ACTIVITY_NEW_TASK is needed to start the activity from a
                                // non-activity context.
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                widgetInfo.intent = launchIntent;
                                AppEntry appEntry = new AppEntry(widgetInfo, widgetInfo.title, component.toString(), widgetInfo.getIcon(cache));
                                // Favorites go to the top list first, then the bottom. Once both
                                // hold four, continue skips the increment, so in this loop the
                                // count matches placed entries.
                                if (panel.topItems.size() < 4) {
                                    panel.topItems.add(appEntry);
                                } else {
                                    if (panel.bottomItems.size() < 4) {
                                        panel.bottomItems.add(appEntry);
                                    } else {
                                        continue;
                                    }
                                }
                                nums = nums + 1;
                            }
                        }
                    }
                    // Fill the remaining slots with built-in and system app shortcuts
                    if (panel.bottomItems.size() < 4) {
                        // This block runs only if the bottom list has room at this point. Each
                        // addition below re-checks both sizes, but the count still grows. With one
                        // free slot, the settings shortcut takes it, and the theme entry is
                        // counted but dropped.
                        ShortcutInfo info = new ShortcutInfo();
                        info.title = panel.context.getResources().getString(R.string.settings_name);
                        // The settings and theme entries use bundled drawables rendered to bitmaps
                        // rather than getTitleAndIcon, so they need no activity resolution.
                        info.intent = AppUtil.getIntent("com.dranelio.ios14.iphone12.launher", "launcher_setting");
                        Drawable drawable = panel.context.getResources().getDrawable(R.drawable.ic_setting_panel);
                        Bitmap iconbit = Utilities.createIconBitmap(drawable, panel.context);
                        info.setIcon(iconbit);
                        AppEntry appEntry = new AppEntry(info, info.title, "com.dranelio.ios14.iphone12.launher", info.getIcon(cache));
                        if (panel.topItems.size() < 4) {
                            panel.topItems.add(appEntry);
                        } else if (panel.bottomItems.size() < 4) {
                            panel.bottomItems.add(appEntry);
                        }
                        nums = nums + 1;

                        info = new ShortcutInfo();
                        info.title = panel.context.getResources().getString(R.string.app_theme);
                        info.intent = AppUtil.getIntent("com.dranelio.ios14.iphone12.launher", "theme");
                        drawable = panel.context.getResources().getDrawable(R.drawable.ic_recents_theme);
                        iconbit = Utilities.createIconBitmap(drawable, panel.context);
                        info.setIcon(iconbit);
                        appEntry = new AppEntry(info, info.title, "com.dranelio.ios14.iphone12.launher", info.getIcon(cache));
                        if (panel.topItems.size() < 4) {
                            panel.topItems.add(appEntry);
                        } else if (panel.bottomItems.size() < 4) {
                            panel.bottomItems.add(appEntry);
                        }
                        nums = nums + 1;

                        Intent intent = null;
                        PackageManager pm = panel.getContext().getPackageManager();

                        // These null checks only skip a call that would change nothing, since
                        // addResolvedApp returns the count unchanged for a null intent.
                        intent = AppUtil.getGalleryIntent(pm);
                        if (intent != null) {
                            nums = addResolvedApp(panel, cache, intent, nums);
                        }

                        intent = AppUtil.getCalenderIntent(pm);
                        if (intent != null) {
                            nums = addResolvedApp(panel, cache, intent, nums);
                        }

                        intent = AppUtil.getCameraIntent(pm);
                        if (intent != null) {
                            nums = addResolvedApp(panel, cache, intent, nums);
                        }

                        intent = AppUtil.getEmailIntent(pm);
                        if (intent != null) {
                            nums = addResolvedApp(panel, cache, intent, nums);
                        }

                        // No null check is needed here because addResolvedApp returns the count
                        // unchanged for a null intent.
                        intent = AppUtil.getMusicIntent();
                        nums = addResolvedApp(panel, cache, intent, nums);

                        nums = addResolvedApp(panel, cache, AppUtil.getGPIntent(), nums);

                    }
                } catch (Exception ex) {
                }
                // Reached after a normal run or a caught exception; entries placed before the
                // exception stay in the lists.
                return nums;
            }
            // Null only when the panel was already collected; onPostExecute then finds the
            // reference empty as well and posts nothing.
            return null;
        }

        /**
         * Runs on the AsyncTask worker thread, so the lists are filled off the main thread.
         */
        @Override
        protected Integer doInBackground(Object... objArr) {
            return loadRecents();
        }

        /**
         * Runs on the main thread and posts the display step on the panel one second later with
         * the counted total; it posts nothing if the panel has been collected.
         */
        @Override
        protected final void onPostExecute(Integer num) {
            super.onPostExecute(num);
            RecentAppsPanel recentsAppPanel = this.panelRef.get();
            if (recentsAppPanel != null) {
                recentsAppPanel.postDelayed(new ShowRecentsRunnable(this, num, recentsAppPanel), 1000);
            }
        }
    }

    /**
     * Each arrow tap flips expanded and rotates the arrow to 90 degrees, or back to 0, over 268 ms
     * while the bottom grid is animated open or closed.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.imgExpand) {
            expanded = !expanded;
            if (expanded) {
                expandArrow.animate().rotation(90).setDuration(268).start();
                animateExpand(bottomRecycler, true);
            } else {
                expandArrow.animate().rotation(0).setDuration(268).start();
                animateExpand(bottomRecycler, false);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
