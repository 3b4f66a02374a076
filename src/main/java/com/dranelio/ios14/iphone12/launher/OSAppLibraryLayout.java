/*
 * Shows an app library as a two-column grid of folders. initUI builds the suggestion shortcuts in
 * infos and the new-install folder, then lists folders in this order: suggestions, then new
 * installs if non-empty, then the non-empty library folders sorted by the model's comparator. It
 * then sets a fresh adapter. refresh runs initUI and then creates a Folder view for each listed
 * FolderInfo in mFolderMap, the same map instance initUI hands to the adapter's constructor. A
 * "<package>.refresh_library" broadcast, registered only while attached, reruns initUI alone;
 * touches at the grid's top feed a fling detector that can open search.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.SearchAppItem;
import com.dranelio.ios14.iphone12.launher.compat.LauncherActivityInfoCompat;
import com.dranelio.ios14.iphone12.launher.compat.LauncherAppsCompat;
import com.dranelio.ios14.iphone12.launher.compat.UserHandleCompat;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.gesture.FlingGesture;
import com.dranelio.ios14.iphone12.launher.library.LibraryController;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.LibrarySettingActivity;
import com.dranelio.ios14.iphone12.launher.util.AppUtil;
import com.dranelio.ios14.iphone12.launher.widget.SimpleDropDownAdapter;
import com.dranelio.ios14.iphone12.launher.widget.SimpleSpinner;
import com.welrovan.os14.analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OSAppLibraryLayout extends FrameLayout
        implements Insettable, FlingGesture.FlingListener,
                   LibraryController.LibraryLayoutImpl,
                   SimpleSpinner.OnDropDownListener {

    private ArrayList<SearchAppItem> allApps = new ArrayList<>();
    /**
     * Position of the last ACTION_DOWN; onInterceptTouchEvent measures drag distances from this
     * point.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Paging touch slop in pixels. A drag must exceed it vertically and stay under it horizontally
     * before the layout intercepts.
     */
    private int mTouchSlop;

    /**
     * Replaced by a new instance on every initUI pass.
     */
    OSAppLibraryFolderListAdapter adapter;
    /**
     * Created in the constructor, registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    BroadcastReceiver receiver;
    private ArrayList<String> folderPkgs1 = new ArrayList<>();
    private ArrayList<String> folderPkgs2 = new ArrayList<>();
    /**
     * Rebuilt by initNewInstallFolder and listed only when it has contents.
     */
    FolderInfo newInstallFolderInfo;
    /**
     * Always inserted at index 0 of mFolderInfos, even when it holds no shortcuts.
     */
    FolderInfo suggestFolderInfo;

    View searchBar;
    View searchBarBg;
    Launcher mLauncher;
    View libraryLayout;

    TextView searchBarSummary;
    /**
     * Coordinates of the previous intercepted event, updated after each decision, so a MOVE
     * compares the down point with the event before it rather than the current one.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    /**
     * Suggestion shortcuts for the current initUI pass; every path that adds to it first checks
     * that it holds fewer than 8.
     */
    ArrayList<ShortcutInfo> infos = new ArrayList<>();
    /**
     * Read once at construction, so changing night mode later does not retheme this view.
     */
    boolean isDark = false;
    private FlingGesture mFlingGesture;
    private LayoutInflater mInflater;
    RecyclerView recyclerView;

    /**
     * Folder view per FolderInfo. initUI clears it and only refresh fills it, so after a bare
     * initUI (as run by the receiver) it stays empty.
     */
    private HashMap<FolderInfo, Folder> mFolderMap = new HashMap<>();
    private ArrayList<FolderInfo> mFolderInfos = new ArrayList<>();
    SimpleSpinner libraryMore;
    View searchDivider;

    /**
     * mLauncher must be assigned before initUI runs, because initUI and initNewInstallFolder read
     * it.
     */
    public OSAppLibraryLayout(Launcher mLauncher) {
        super(mLauncher);
        this.suggestFolderInfo = new FolderInfo();
        this.newInstallFolderInfo = new FolderInfo();
        this.mLauncher = mLauncher;

        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(mLauncher));
        isDark = SettingData.getNightModeEnable(mLauncher);

        mInflater = (LayoutInflater) mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.os_app_library_layout, this);

        libraryLayout = findViewById(R.id.library_layout);
        // An empty click listener still makes the library area clickable, so taps on it are
        // consumed instead of reaching views behind it.
        libraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mLauncher, 2));

        libraryMore = findViewById(R.id.library_more);
        searchBar = findViewById(R.id.serach_bar);
        searchBarBg = findViewById(R.id.serach_bar_bg);
        // Tapping the search bar logs an event, sets recent apps on the search page, then starts
        // search, like the fling in OnFling but with logging.
        searchBarBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsLogger.logEvent(OSAppLibraryLayout.this.mLauncher, "app_library_click_search");
                OSAppLibraryLayout.this.mLauncher.setRecentAppsToSearchPage();
                SearchActivity.startSearch(OSAppLibraryLayout.this.mLauncher, false, false);
            }
        });
        searchBarSummary = findViewById(R.id.search_bar_summary);
        // The dark branch swaps the bar background and tints the text, search icon and menu
        // button; the light branch sets white text, tints only the icon and leaves the menu button
        // untinted.
        if (isDark) {
            searchBarBg.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.library_search_bar_bg_d));
            searchBarSummary.setTextColor(-1426063361);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.ic_sb_search);
            leftDrawable.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
            searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(
                    leftDrawable, null, null, null);
            libraryMore.setColorFilter(-1426063361, PorterDuff.Mode.SRC_IN);
        } else {
            searchBarSummary.setTextColor(Color.WHITE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_sb_search);
            drawable.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
            searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
        }
        // The gap is 7.8% of the grid width, split so the outer edges get none. With width 1000,
        // gap is 78: position 0 gets left 0 and right 78 - 78*1/2 = 39, and position 1 gets left
        // 78*1/2 = 39 and right 78 - 78*2/2 = 0, so the two columns sit 78 apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view,
                    RecyclerView recyclerView, RecyclerView.State state) {
                int index = recyclerView.getChildAdapterPosition(view);
                int gap = (int) (OSAppLibraryLayout.this.recyclerView.getMeasuredWidth() * 0.078f);
                rect.left = gap * (index % 2) / 2;
                rect.right = gap - gap * (1 + index % 2) / 2;
                // When 20dp converts to more pixels than the gap, rect.top becomes negative and
                // the rows are pulled closer together.
                int topPx = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
                if (topPx > 0) {
                    rect.top = gap - topPx;
                }
            }
        });

        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);

        searchDivider = findViewById(R.id.search_divider);
        searchDivider.setAlpha(0f);
        // The divider reaches full opacity after scrolling this many pixels, which is 20dp.
        final float maxScrollDistance = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Clamped to the range 0..1: a distance of 10 px with a maximum of 20 px gives
                // alpha 0.5, and any distance past 20 px gives 1.
                float alpha = Math.max(0, Math.min(1,
                        OSAppLibraryLayout.getScrollYDistance(recyclerView) / maxScrollDistance));
                OSAppLibraryLayout.this.searchDivider.setAlpha(alpha);
            }
        });

        // Menu ids 201 and 202 are dispatched in onDropDownItemClick.
        if (libraryMore != null) {
            ArrayList<SimpleDropDownAdapter.DropDownItem> mData = new ArrayList<>();
            mData.add(new SimpleDropDownAdapter.DropDownItem(
                    201,
                    getResources().getString(R.string.abc_drawer_list_class_name_field),
                    true, R.drawable.ic_edit_folders));
            mData.add(new SimpleDropDownAdapter.DropDownItem(
                    202,
                    getResources().getString(R.string.app_library_settings),
                    true, R.drawable.ic_edit_settings));
            SimpleDropDownAdapter simpleDropDownAdapter = new SimpleDropDownAdapter(
                    mLauncher, mData);
            libraryMore.setSpinnerAdapter(simpleDropDownAdapter);
            libraryMore.setOnDropDownListener(this);
        }
        initUI();
        // Matches only the action built from this app's package name plus ".refresh_library". It
        // reruns initUI but not refresh, so Folder views are not rebuilt.
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(),
                        OSAppLibraryLayout.this.getContext()
                                .getPackageName() + ".refresh_library")) {
                    initUI();
                }
            }
        };
    }

    /**
     * Estimates the scroll offset as the first visible adapter position times that item's height,
     * minus its top. For example, position 0 with a top of -120 gives 120. Returns 0 when there is
     * no layout manager or the view is not laid out. The cast assumes the GridLayoutManager set in
     * the constructor.
     */
    public static int getScrollYDistance(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int n = layoutManager.findFirstVisibleItemPosition();
            View v = layoutManager.findViewByPosition(n);
            if (v != null) {
                int height = v.getHeight();
                int top = v.getTop();
                int distance = 0 + n * height - top;
                return distance;
            }
        }
        return 0;
    }

    /**
     * Resolves the intent to a launcher activity for the current user and writes that component
     * into the caller's intent. It skips packages in the hidden-apps setting, then fills in title
     * and icon and appends to infos only while fewer than 8 entries exist. A null or unresolvable
     * intent adds nothing.
     */
    private void addCommonSuggest(IconCache iconCache, Intent intent) {
        if (intent != null) {
            LauncherActivityInfoCompat resolveActivity = LauncherAppsCompat.getInstance(getContext())
                    .resolveActivity(intent, UserHandleCompat.myUserHandle());
            if (resolveActivity != null && resolveActivity.getComponentName() != null) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                intent.setComponent(resolveActivity.getComponentName());
                shortcutInfo.intent = intent;
                if (intent.getComponent() == null || !SettingData.getHideAppsPkg(getContext()).contains(intent.getComponent().getPackageName())) {
                    iconCache.getTitleAndIcon(shortcutInfo, resolveActivity.getComponentName(), resolveActivity, UserHandleCompat.myUserHandle(), false);
                    if (infos.size() < 8) {
                        infos.add(shortcutInfo);
                    }
                }
            }
        }
    }

    /**
     * Collects up to 8 library shortcuts that were installed after a cutoff and whose package is
     * not among the recents.
     */
    private void initNewInstallFolder() {
        long installTime = 0;
        this.newInstallFolderInfo.contents.clear();
        this.newInstallFolderInfo.title = getResources().getString(R.string.new_installed_folder_name);
        // Id -111 makes refresh mark the folder read-only; the suggestion folder shares it.
        this.newInstallFolderInfo.id = -111;
        List<String> todayRecentList = DrawerSortByFavoriteManager.getInstance(this.mLauncher).getRecentsFavoriteList(-1);
        // Recents are joined as "a;b;". Membership below is a substring test on this text, so a
        // package name found anywhere inside an entry also counts as recent.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < todayRecentList.size(); i++) {
            sb.append(todayRecentList.get(i));
            sb.append(";");
        }
        try {
            // If this lookup fails, installTime stays 0, the cutoff below becomes 0, and any
            // shortcut with a positive firstInstallTime passes the time test.
            installTime = this.mLauncher.getPackageManager().getPackageInfo(this.mLauncher.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // The cutoff is the earlier of this launcher's own first install time and now minus
        // 21600000 ms. A shortcut installed at or before it is excluded.
        long min = Math.min(installTime, System.currentTimeMillis() - 21600000);
        String recents = new String(sb);
        ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.mLauncher);
        int index = 0;
        // Stops at the end of the list or once the folder holds 8 shortcuts, so later matches are
        // dropped.
        while (index < appLibraryShortcuts.size() && this.newInstallFolderInfo.contents.size() < 8) {
            ShortcutInfo shortcutInfo = appLibraryShortcuts.get(index);
            if (!(recents.contains(shortcutInfo.intent.getComponent().getPackageName()) || shortcutInfo.firstInstallTime <= min)) {
                this.newInstallFolderInfo.add(shortcutInfo);
            }
            index++;
        }
    }

    @Override
    public void OnFling(int n) {
        // Only fling code 4 opens search; all other codes are ignored.
        if (n == 4) {
            this.mLauncher.setRecentAppsToSearchPage();
            SearchActivity.startSearch(this.mLauncher, false, false);
        }
    }

    @Override
    public View getContent() {
        return null;
    }

    /**
     * Fills infos from up to 8 recents, tops it up with fixed suggestions while under 8, and
     * rebuilds the new-install folder. It then relists the folders and attaches a new adapter.
     */
    public void initUI() {
        this.infos.clear();
        List<String> recentList = DrawerSortByFavoriteManager.getInstance(getContext())
                .getRecentsFavoriteList(8);
        ComponentName component;
        ShortcutInfo shortcutInfo;
        Intent intent;
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        this.suggestFolderInfo.title = getResources().getString(R.string.suggest_folder_name);
        this.suggestFolderInfo.id = -111;
        int i = 0;
        if (recentList.size() > 0) {
            LauncherAppsCompat instance = LauncherAppsCompat.getInstance(getContext());
            ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(this.mLauncher);
            int recentIndex = 0;
            while (true) {
                if (recentIndex >= recentList.size()) {
                    break;
                }
                // Each recent gets a fresh MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK, so
                // launching it starts a new task.
                intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                // Entries that do not parse as a flattened ComponentName are skipped.
                component = ComponentName.unflattenFromString(recentList.get(recentIndex));
                if (component != null) {
                    shortcutInfo = new ShortcutInfo();
                    intent.setComponent(component);
                    iconCache.getTitleAndIcon(shortcutInfo, component, instance.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutInfo.intent = intent;
                    // A recent is kept only if its package also appears among the library
                    // shortcuts. It is added once, however many shortcuts have that package.
                    if (this.infos.size() < 8) {
                        Iterator<ShortcutInfo> it = appLibraryShortcuts.iterator();
                        while (it.hasNext()) {
                            if (it.next().intent.getComponent().getPackageName().equals(shortcutInfo.intent.getComponent().getPackageName())) {
                                this.infos.add(shortcutInfo);
                                break;
                            }
                        }
                    }
                }
                recentIndex++;
            }
        }
        // Top-up suggestions are added only if recents left room. The order is settings, theme,
        // gallery, calendar, camera, email, music, then the intent from AppUtil.getGPIntent, and
        // it decides which ones survive the cap of 8.
        if (this.infos.size() < 8) {
            ShortcutInfo shortcutInfo2 = new ShortcutInfo();
            shortcutInfo2.title = getContext().getResources().getString(R.string.settings);
            shortcutInfo2.intent = AppUtil.getIntent("com.dranelio.ios14.iphone12.launher", "launcher_setting");
            shortcutInfo2.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ic_launcher_settings), getContext()));
            if (this.infos.size() < 8) {
                this.infos.add(shortcutInfo2);
            }
            ShortcutInfo shortcutInfo3 = new ShortcutInfo();
            shortcutInfo3.title = getContext().getResources().getString(R.string.theme_title);
            shortcutInfo3.intent = AppUtil.getIntent("com.dranelio.ios14.iphone12.launher", "theme");
            shortcutInfo3.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ic_launcher_theme), getContext()));
            if (this.infos.size() < 8) {
                this.infos.add(shortcutInfo3);
            }
            PackageManager packageManager = getContext().getPackageManager();
            Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
            if (galleryIntent != null) {
                addCommonSuggest(iconCache, galleryIntent);
            }
            Intent calenderIntent = AppUtil.getCalenderIntent(packageManager);
            if (calenderIntent != null) {
                addCommonSuggest(iconCache, calenderIntent);
            }
            Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
            if (cameraIntent != null) {
                addCommonSuggest(iconCache, cameraIntent);
            }
            Intent emailIntent = AppUtil.getEmailIntent(packageManager);
            if (emailIntent != null) {
                addCommonSuggest(iconCache, emailIntent);
            }
            // These two intents are passed without a null check here; addCommonSuggest ignores
            // null.
            addCommonSuggest(iconCache, AppUtil.getMusicIntent());
            addCommonSuggest(iconCache, AppUtil.getGPIntent());
        }
        initNewInstallFolder();
        this.mFolderInfos.clear();
        this.mFolderMap.clear();
        // Iterates a clone of the model's shared static map, so this pass reads a shallow copy.
        HashMap<?, FolderInfo> hashMap = (HashMap<?, FolderInfo>) LauncherModel.sAppLibraryFolders.clone();
        ArrayList<FolderInfo> arrayList = new ArrayList<>();
        arrayList.addAll(hashMap.values());
        while (true) {
            int folderIndex = i;
            if (folderIndex >= arrayList.size()) {
                break;
            }
            FolderInfo folderInfo = arrayList.get(folderIndex);
            // Folders with no contents are left out of the grid.
            if (folderInfo.contents.size() > 0) {
                this.mFolderInfos.add(folderInfo);
            }
            i = folderIndex + 1;
        }
        // Sorting happens before the fixed folders are prepended, so they stay first regardless of
        // name.
        Collections.sort(this.mFolderInfos, LauncherModel.getAppNameComparator());
        if (this.newInstallFolderInfo.contents.size() != 0) {
            // Added at 0 before the suggestion folder is also added at 0, which leaves new
            // installs second.
            this.mFolderInfos.add(0, this.newInstallFolderInfo);
        }
        // Cleared and refilled from infos so repeated initUI calls do not stack up suggestions.
        this.suggestFolderInfo.contents.clear();
        for (int index = 0; index < this.infos.size(); index++) {
            this.suggestFolderInfo.add(this.infos.get(index));
        }
        this.mFolderInfos.add(0, this.suggestFolderInfo);
        // mFolderMap is empty at this point; refresh fills it after the adapter is set.
        this.adapter = new OSAppLibraryFolderListAdapter(this.mFolderMap, this.mFolderInfos);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem dropDownItem) {
        // Id 201 opens the app chooser with no preselected components and request code 72. Any
        // other id, which in the constructor's menu means 202, opens the library settings.
        if (dropDownItem.id == 201) {
            AnalyticsLogger.logEvent(mLauncher, "app_library_click_top_right_menu");
            ABCChoseAppsActivity.startActivityForComponentNameResult(
                    mLauncher, new ArrayList<ComponentName>(),
                    mLauncher.getString(R.string.app_library_hidden_list_title), 72);
            return;
        }
        LibrarySettingActivity.start(this.mLauncher);
    }

    /**
     * Intercepts only a downward drag. For example, a down at y=100 and a previous move at y=130
     * with slop 16 give deltaY -30, which exceeds 16 and is negative; if the horizontal offset is
     * also under 16, the layout intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = motionEvent.getX();
                mInitialMotionY = motionEvent.getY();
                intercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaY = mInitialMotionY - mLastMotionY;
                float absDeltaX = Math.abs(mInitialMotionX - mLastMotionX);
                float absDeltaY = Math.abs(deltaY);
                int mTouchSlop = this.mTouchSlop;
                intercept = absDeltaY > ((float) mTouchSlop) && deltaY < 0.0f && absDeltaX < ((float) mTouchSlop);
                break;
            }
            default: {
                intercept = false;
                break;
            }
        }
        // Recorded after the decision, so the next MOVE compares against this event.
        mLastMotionX = motionEvent.getX();
        mLastMotionY = motionEvent.getY();
        // While the grid can still scroll up, the drag is left to the RecyclerView; the layout
        // takes it only at the top.
        return recyclerView.canScrollVertically(-1) ? false : intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Always returns true so the rest of the gesture keeps arriving and can reach the fling
        // detector.
        super.onTouchEvent(motionEvent);
        this.mFlingGesture.ForwardTouchEvent(motionEvent);
        return true;
    }

    /**
     * Rebuilds the list via initUI, then creates and binds a Folder for each entry. Both folders
     * with id -111 (suggestions and new installs) become read-only.
     */
    public void refresh() {
        initUI();
        for (int i = 0; i < this.mFolderInfos.size(); i++) {
            FolderInfo folderInfo = this.mFolderInfos.get(i);
            Folder folder = null;
            if (folderInfo != null) {
                folder = Folder.fromXml(this.mLauncher);
                folder.isOSAppLibraryFolder = true;
                if (folderInfo.id == -111) {
                    folder.isOnlyRead = true;
                }
                folder.setDragController(this.mLauncher.getDragController());
                folder.bind(folderInfo);
            }
            // A null FolderInfo entry is stored with a null Folder.
            this.mFolderMap.put(this.mFolderInfos.get(i), folder);
        }
    }

    // The refresh receiver listens while the layout is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(getContext().getPackageName() + ".refresh_library");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        Utilities.registerReceiver(getContext(), receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here keeps each registration from attach matched by one removal on detach;
        // unregistering a receiver that is not registered throws.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void setInsets(Rect rect) {
    }
}
