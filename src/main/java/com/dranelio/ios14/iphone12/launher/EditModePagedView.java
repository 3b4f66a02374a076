package com.dranelio.ios14.iphone12.launher;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.widget.PendingAddKKWidgetInfo;
import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;
import com.elrilix.prefs.SidebarPrefs;
import com.welrovan.os14.widget.rahmen.FrameWidgetHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// The edit-mode pager: pages of widget previews, 2 x 2 to a page, then the settings page.
// Previews of the shown page load at once, the others in the background.
public class EditModePagedView extends SmoothPagedView implements Launcher.LauncherTransitionable {
    Launcher mLauncher;
    // The widget id being bound ahead of a drop: -1 none, 1 bound, 2 its host view exists.
    int mWidgetLoadingId = -1;
    int mWidgetCleanupState = -1;
    ArrayList<AppInfo> mApps = new ArrayList<>();
    PendingAddKKWidgetInfo mPendingAddKKWidgetInfo;
    final WidgetPreviewLoader mWidgetPreviewLoader;
    final PagedViewCellLayout mWidgetSpacingLayout = new PagedViewCellLayout();
    boolean mInTransition = false;
    final ArrayList<Runnable> mDeferredPrepareLoadWidgetPreviewsTasks = new ArrayList<>();
    int mWidgetCountX = 2;
    int mWidgetCountY = 2;
    final ArrayList<AppsCustomizeAsyncTask> mRunningTasks = new ArrayList<>();

    private final ArrayList<Object> mWidgets = new ArrayList<>();
    private final EditModeWidgetCreatedReceiver mWidgetCreatedReceiver = new EditModeWidgetCreatedReceiver(this);
    private PendingAddWidgetInfo mPreloadingWidgetInfo;

    public EditModePagedView(Context context) {
        this(context, null);
    }

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        mWidgetPreviewLoader = new WidgetPreviewLoader(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(FrameWidgetHelper.ACTION_FRAME_WIDGET_CREATE);
        filter.addAction("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        filter.addAction("action_create_search_widget_view");
        // The app's own widget creators send these, so no other app needs to reach the receiver.
        Utilities.registerReceiver(getContext(), mWidgetCreatedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mWidgetCreatedReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidgetSpacingLayout.setCellSize(w / mWidgetCountX, h / mWidgetCountY);
        // The pages are rebuilt after this layout pass, not inside it.
        post(this::onPackagesUpdated);
    }

    // Reads the installed widgets again and rebuilds the pages.
    public void onPackagesUpdated() {
        if (LauncherModel.sWidgetCache.isEmpty()) {
            LauncherModel.loadWidgets(getContext());
        }
        mWidgets.clear();
        synchronized (LauncherModel.sWidgetCache) {
            for (List<AppWidgetProviderInfo> list : LauncherModel.sWidgetCache.values()) {
                mWidgets.addAll(list);
            }
        }
        syncPages();
    }

    void syncPages() {
        for (AppsCustomizeAsyncTask task : mRunningTasks) {
            task.cancel(false);
        }
        mRunningTasks.clear();
        removeAllViews();
        int perPage = mWidgetCountX * mWidgetCountY;
        int pages = (mWidgets.size() + perPage - 1) / perPage;
        for (int p = 0; p < pages; p++) {
            addView(new PagedViewGridLayout(getContext(), mWidgetCountX, mWidgetCountY));
            syncWidgetPageItems(p, p == getCurrentPage());
        }
        addView(makeSettingsPage());
        setCurrentPage(Math.min(getCurrentPage(), getChildCount() - 1));
    }

    void syncWidgetPageItems(int page, boolean immediate) {
        int perPage = mWidgetCountX * mWidgetCountY;
        ArrayList<Object> items = new ArrayList<>(mWidgets.subList(page * perPage, Math.min(mWidgets.size(), (page + 1) * perPage)));
        PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
        layout.removeAllViews();
        int cellWidth = mWidgetSpacingLayout.estimateCellWidth(1);
        int cellHeight = mWidgetSpacingLayout.estimateCellHeight(1);
        for (Object item : items) {
            LauncherAppWidgetProviderInfo info = (LauncherAppWidgetProviderInfo) item;
            PendingAddWidgetInfo pending = new PendingAddWidgetInfo(getContext(), info);
            PagedViewWidget widget = new PagedViewWidget(getContext());
            widget.applyFromAppWidgetProviderInfo(info, pending.spanX, pending.spanY);
            widget.setOnClickListener(v -> onWidgetClick(pending));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cellWidth;
            lp.height = cellHeight;
            layout.addView(widget, lp);
        }
        // Previews are made once the page is laid out and its preview size is known.
        layout.setOnLayoutListener(new WidgetPagePrepareLoadTask(this, cellWidth, cellHeight, layout, immediate, page, items));
    }

    // While the pager animates in, preview loads wait and run when it has settled.
    public void setInTransition(boolean inTransition) {
        mInTransition = inTransition;
        if (!inTransition) {
            ArrayList<Runnable> tasks = new ArrayList<>(mDeferredPrepareLoadWidgetPreviewsTasks);
            mDeferredPrepareLoadWidgetPreviewsTasks.clear();
            for (Runnable r : tasks) {
                r.run();
            }
        }
    }

    @Override
    public void onLauncherTransitionStart(boolean animated, boolean toWorkspace) {
        setInTransition(true);
    }

    @Override
    public void onLauncherTransitionStep(float t) {
    }

    @Override
    public void onLauncherTransitionEnd(boolean animated, boolean toWorkspace) {
        setInTransition(false);
    }

    // Makes the previews of a page; a cancelled task stops between items.
    static void loadWidgetPreviews(EditModePagedView view, AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        for (Object item : data.items) {
            if (task != null && task.isCancelled()) {
                return;
            }
            data.generatedImages.add(data.widgetPreviewLoader.getPreview(item));
        }
    }

    // Shows the made previews on their page, which may be gone after a rebuild.
    static void applyWidgetPreviews(EditModePagedView view, AsyncTaskPageData data) {
        View page = view.getPageAt(data.page);
        if (!(page instanceof PagedViewGridLayout)) {
            data.cleanup(true);
            return;
        }
        PagedViewGridLayout layout = (PagedViewGridLayout) page;
        for (int i = 0; i < layout.getChildCount() && i < data.generatedImages.size(); i++) {
            ((PagedViewWidget) layout.getChildAt(i)).applyPreview(data.generatedImages.get(i));
        }
        data.cleanup(false);
    }

    // Loads a page's previews in the background; a newer load of the same page replaces an older
    // one, and pages away from the shown one wait a little so it goes first.
    static void prepareLoadWidgetPreviewsTask(EditModePagedView view, int page, ArrayList items, int cellWidth, int cellHeight) {
        Iterator<AppsCustomizeAsyncTask> it = view.mRunningTasks.iterator();
        while (it.hasNext()) {
            AppsCustomizeAsyncTask task = it.next();
            if (task.page == page) {
                task.cancel(false);
                it.remove();
            }
        }
        int sleepMs = Math.min(3, Math.abs(page - view.getCurrentPage())) * 200;
        AsyncTaskPageData data = new AsyncTaskPageData(page, items, cellWidth, cellHeight,
                new WidgetPagePreviewLoadCallback(view, sleepMs), new WidgetPagePreviewDoneCallback(view), view.mWidgetPreviewLoader);
        AppsCustomizeAsyncTask task = new AppsCustomizeAsyncTask(page);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        view.mRunningTasks.add(task);
    }

    // Binds a widget id for the provider and makes its host view before it is placed.
    public void preloadWidget(PendingAddWidgetInfo info) {
        cleanupWidgetPreloading();
        mPreloadingWidgetInfo = info;
        Bundle options = null;
        post(new EditModeWidgetBindTask(this, options, info));
        post(new EditModeWidgetHostViewTask(this, info.info, info));
        post(() -> {
            addWidgetAt(info, null);
            // The bound id and its view now belong to the desktop.
            mWidgetCleanupState = -1;
            mPreloadingWidgetInfo = null;
        });
    }

    // A tap on a preview adds the widget to the shown desktop page. The app's own widgets are
    // made by their creator screen first, which reports back with the id their item will get
    // (EditModeWidgetCreatedReceiver).
    void onWidgetClick(PendingAddWidgetInfo pending) {
        if (getContext().getPackageName().equals(pending.componentName.getPackageName()) && pending.info.configure != null) {
            mPendingAddKKWidgetInfo = new PendingAddKKWidgetInfo(getContext(), pending.info);
            // A creator that reports an add by click or drop places the widget on this free cell
            // of the shown page (EditModeWidgetCreatedReceiver); with none free, null sends it where
            // addWidgetAt finds room.
            Workspace workspace = mLauncher.mWorkspace;
            int[] cell = new int[2];
            workspace.mTargetCell = ((CellLayout) workspace.getChildAt(workspace.getCurrentPage()))
                    .findCellForSpan(cell, pending.spanX, pending.spanY) ? cell : null;
            mLauncher.startActivity(new Intent().setComponent(pending.info.configure).putExtra(
                    FrameWidgetHelper.EXTRA_APPWIDGET_ID, (int) LauncherAppState.getLauncherProvider().getNextNewItemId()));
        } else {
            preloadWidget(pending);
        }
    }

    // Adds the widget at the given cell of the shown desktop page, or else in the first cells free
    // for it there or on a new page.
    private void addWidgetAt(PendingAddWidgetInfo info, int[] targetCell) {
        Workspace workspace = mLauncher.mWorkspace;
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        int[] cell = targetCell;
        if (cell == null) {
            cell = new int[2];
            if (!page.findCellForSpan(cell, info.spanX, info.spanY)) {
                page = workspace.addScreen();
            }
        }
        mLauncher.addAppWidgetFromDrop(info, LauncherProvider.CONTAINER_DESKTOP, workspace.indexOfChild(page), cell,
                new int[]{info.spanX, info.spanY});
    }

    // Gives back an id bound ahead of a drop that did not happen, and its host view.
    public void cleanupWidgetPreloading() {
        if (mWidgetCleanupState == 1 || mWidgetCleanupState == 2) {
            mLauncher.getAppWidgetHost().deleteAppWidgetId(mWidgetLoadingId);
        }
        if (mWidgetCleanupState == 2 && mPreloadingWidgetInfo != null && mPreloadingWidgetInfo.boundWidget != null) {
            mLauncher.getDragLayer().removeView(mPreloadingWidgetInfo.boundWidget);
            mPreloadingWidgetInfo.boundWidget = null;
        }
        mWidgetCleanupState = -1;
        mWidgetLoadingId = -1;
        mPreloadingWidgetInfo = null;
    }

    // Places one of the app's own widgets once its creator has reported back.
    boolean createCustomWidget(LauncherAppWidgetProviderInfo info, PendingAddKKWidgetInfo pending, int[] targetCell) {
        addWidgetAt(pending, targetCell);
        return true;
    }

    private View makeSettingsPage() {
        EditModeSettingLayoutView page = new EditModeSettingLayoutView(getContext(), null);
        page.setOrientation(EditModeSettingLayoutView.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.addView(makeSettingsRow(R.string.edit_mode_game_boost_folder, v -> addGameBoostFolder()));
        page.addView(makeSettingsRow(R.string.edit_mode_super_folder, v -> showSuperFolderIntro()));
        page.addView(makeSettingsRow(R.string.edit_mode_desktop_color, v -> pickDesktopColorWallpaper()));
        return page;
    }

    private View makeSettingsRow(int titleRes, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(titleRes);
        row.setTextColor(0xFFFFFFFF);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(listener);
        return row;
    }

    private void showIntroOnce(String key, int titleRes, int messageRes, boolean gameBoost) {
        SidebarPrefs prefs = SidebarPrefs.getInstance(mLauncher);
        if (prefs.getBoolean(SidebarPrefs.getPrefName(mLauncher), key, false)) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(mLauncher).setTitle(titleRes).setMessage(getContext().getString(messageRes));
        dialog.setPositiveButton(android.R.string.ok,
                gameBoost ? new EditModeGameBoostIntroListener(this, dialog) : new EditModeSuperFolderIntroListener(this, dialog));
        dialog.show();
    }

    // Collects the games into one folder on the desktop; the first time, an intro says what it is.
    public void addGameBoostFolder() {
        showIntroOnce("KEY_EVER_INTRO_GAMEBOOST_FOLDER", R.string.edit_mode_game_boost_folder,
                R.string.edit_mode_game_boost_intro, true);
        mApps = new ArrayList<>(LauncherAppState.getInstance().getModel().mBgAllAppsList.data);
        ProgressDialog progress = new ProgressDialog(mLauncher);
        progress.setIndeterminate(true);
        progress.show();
        new EditModeGameBoostTask(this, progress).execute();
    }

    // Shown before the first super folder is made.
    public void showSuperFolderIntro() {
        showIntroOnce("KEY_EVER_INTRO_SUPER_FOLDER", R.string.edit_mode_super_folder, R.string.edit_mode_super_folder_intro, false);
    }

    public void pickDesktopColorWallpaper() {
        ColorPickerPreference picker = new ColorPickerPreference(mLauncher);
        picker.setKey("pref_desktop_kk_color_wallpaper");
        picker.b();
        picker.a(SettingData.getDesktopKKColorWallpaper(mLauncher));
        picker.setOnPreferenceChangeListener(new EditModeColorWallpaperListener(this));
        picker.a();
    }
}
