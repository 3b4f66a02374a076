package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelio.ios14.iphone12.launher.blur.BlurWallpaperProvider;
import com.dranelio.ios14.iphone12.launher.blur.LauncherRootBlurView;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;
import com.example.search.model.SearchAppItem;
import com.welrovan.os14.slidingmenu.BaseActivity;
import com.welrovan.sidebar.view.EyeProtectionToast;
import com.welrovan.sidebar.view.EyeProtectionWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The home screen: a DragLayer holding the launcher view (the Workspace with its pages of icons
// and the edit-mode toolbar) and the overlays laid over it (blur, control center, folders).
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel.Callbacks {
    // Delay before an edit-toolbar action runs, so the button's press shows first.
    public static final int SCALE_ANIMATION_DELAYED = 200;
    public static final String URI_SCHEMA = "ios14launcher";
    public static final String ACTION_UPDATA_COLOR_WALLPAPER = "com.dranelio.ios14.iphone12.launher.ACTION_UPDATA_COLOR_WALLPAPER";
    public static final String ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY = "extra_color_wallpaper";

    // Packages whose icons carry the missed-call and unread-SMS badges.
    public static String phone_icon_name = "";
    public static String phone_icon_name_default = "";
    public static String sms_icon_name = "";
    public static String sms_icon_name_default = "";
    public static boolean isAllResetIndicator = false;
    public static boolean isCircle = false;
    public static boolean isGoogleNow = false;
    public static int laterCount = 0;
    public static boolean isSmallPhone = false;
    public static boolean isShowTeachingView = false;
    static LocaleConfiguration sLocaleConfiguration = null;

    DragLayer mDragLayer;
    FrameLayout mLauncherView;
    public Workspace mWorkspace;
    DragController mDragController;
    LinearLayout mOverviewPanel;
    LinearLayout mOverviewTips;
    View mOverviewDragPageTip;
    View mOverviewCreateFolderTip;
    TextView mOverviewSettingButton;
    LauncherLoadingRippleBackground mLoadingView;
    LauncherRootBlurView mBlurView;
    ImageView mFolderIconImageView;
    SearchDropTargetBar mSearchDropTargetBar;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    BlurWallpaperProvider mBlurWallpaperProvider;
    CustomContentCallbacks mCustomContentCallbacks;
    EyeProtectionToast mEyeViewToast;
    EyeProtectionWindow mManager;

    LauncherModel mModel;
    IconCache mIconCache;
    AnimatorSet mStateAnimation;
    // 0 outside edit mode, 1 in the normal edit mode; 2, 3 and 4 are edit modes whose settings
    // button opens the system settings.
    int mCurOverviewEditMode = 0;
    // Align toggles: after pushing icons to the bottom right, the next tap packs them top left.
    final boolean[] leftUp = new boolean[1];
    boolean isAlreadyOpenLockDialog = false;
    boolean isVerticalBarLayout = false;
    boolean mHasFocus = false;
    boolean mThemeHasFocus = false;
    boolean isShowStatusBarClone = false;
    boolean isAddCustomWidget = false;
    int[] addCustomWidgetCell;
    Intent controlCenterService;
    int moveY = 0;
    final Map<Integer, View> mAlertWidgetViewCache = new HashMap<>();
    final ItemInfo mPendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo mPendingAddWidgetInfo;
    FolderInfo mPendingAddAppsFolder;

    private AppWidgetHost mAppWidgetHost;
    private AppWidgetHost mGestureWidgetHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver mReceiver;
    private final ArrayList<BroadcastReceiver> mTimeReceivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.getModel();
        mIconCache = app.getIconCache();
        mModel.setCallbacks(this);
        if (getApplication() instanceof LauncherApplication) {
            ((LauncherApplication) getApplication()).addLauncher(this);
        }
        mDragController = new DragController(this);
        mBlurWallpaperProvider = new BlurWallpaperProvider(this, this::onBlurWallpaperUpdated);
        // TODO(part C) the custom-content page left of the first page calls onShow when shown.
        mCustomContentCallbacks = new GoogleSearchOnShowCallback(this);
        setupViews();
        setContentView(mDragLayer);
        registerReceivers();

        new LocaleConfigTask(this).execute();
        mHandler.post(new OldUserVersionTask(this));
        // The ripple runs while the apps load; the loader stops it when the icons are bound.
        mHandler.post(new Launcher$41(this, mLoadingView));
        mHandler.post(this::startLoader);
    }

    private void setupViews() {
        mDragLayer = new DragLayer(this);
        mLauncherView = new FrameLayout(this);
        mDragLayer.addView(mLauncherView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWorkspace = new Workspace(this);
        mLauncherView.addView(mWorkspace, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupOverviewPanel();
        // The apps drawer waits hidden over the launcher view.
        mAppsCustomizeTabHost = new AppsCustomizeTabHost(this);
        mAppsCustomizeContent = mAppsCustomizeTabHost.getContent();
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        mDragLayer.addView(mAppsCustomizeTabHost, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingView = new LauncherLoadingRippleBackground(this);
        mDragLayer.addView(mLoadingView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // The edit-mode toolbar: align and create-folder tips at the top, the actions at the bottom.
    private void setupOverviewPanel() {
        int pad = Utilities.pxFromDp(12, getResources().getDisplayMetrics());
        mOverviewTips = new LinearLayout(this);
        mOverviewTips.setOrientation(LinearLayout.HORIZONTAL);
        mOverviewTips.setGravity(Gravity.CENTER);
        mOverviewTips.setPadding(pad, pad * 3, pad, pad);
        mOverviewDragPageTip = newOverviewButton(mOverviewTips, "Align icons", new Launcher$42(this), new Launcher$50(this));
        mOverviewCreateFolderTip = newOverviewButton(mOverviewTips, "Create folder", new Launcher$43(this), new Launcher$51(this));
        mLauncherView.addView(mOverviewTips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mOverviewPanel = new LinearLayout(this);
        mOverviewPanel.setOrientation(LinearLayout.HORIZONTAL);
        mOverviewPanel.setGravity(Gravity.CENTER);
        mOverviewPanel.setPadding(pad, pad, pad, pad * 3);
        newOverviewButton(mOverviewPanel, "Widgets", new Launcher$44(this), new Launcher$52(this));
        newOverviewButton(mOverviewPanel, "Wallpapers", new Launcher$45(this), new Launcher$53(this));
        mOverviewSettingButton = newOverviewButton(mOverviewPanel, "Settings", new Launcher$46(this), new Launcher$47(this));
        newOverviewButton(mOverviewPanel, "DIY", new Launcher$48(this), null);
        mLauncherView.addView(mOverviewPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showOverviewPanel(false);
    }

    private TextView newOverviewButton(LinearLayout parent, String label, View.OnClickListener click,
                                       View.OnLongClickListener longClick) {
        int pad = Utilities.pxFromDp(10, getResources().getDisplayMetrics());
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(13);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        if (longClick != null) {
            button.setOnLongClickListener(longClick);
        }
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    // Shows or hides the edit toolbar; the workspace calls this when it enters or leaves edit mode.
    void showOverviewPanel(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mOverviewPanel.setVisibility(visibility);
        mOverviewTips.setVisibility(visibility);
        mOverviewDragPageTip.setVisibility(visibility);
        mOverviewCreateFolderTip.setVisibility(visibility);
        mCurOverviewEditMode = show ? 1 : 0;
        if (show) {
            mOverviewSettingButton.setOnClickListener(new Launcher$46(this));
        }
        leftUp[0] = false;
    }

    private void registerReceivers() {
        String p = "com.dranelio.ios14.iphone12.launher.";
        String pkg = getPackageName();
        IntentFilter filter = new IntentFilter();
        filter.addAction(p + "ACTION_DRAWER_ADD_FOLDER_EVENT");
        filter.addAction(p + "ACTION_HIDE_APPS_CHANGE");
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(p + "ACTION_GESTURE_COVER_WIDGET_EVENT");
        filter.addAction(p + "ACTION_ADD_CUSTOM_WIDGET_EVENT");
        filter.addAction(p + "ACTION_APPLY_THEME");
        filter.addAction(p + "ACTION_UNLOCK_GUEST_MODE");
        filter.addAction(p + "ACTION_UPDATE_UNREAD");
        filter.addAction(p + "ACTION_UNREAD_UPDATE_APP");
        filter.addAction(p + "ACTION_GROUPS_CHANGE");
        filter.addAction(p + "ACTION_ALL_APPS");
        filter.addAction(pkg + ".VERSION_CONTROL_ACTION");
        filter.addAction(pkg + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
        filter.addAction(pkg + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION");
        filter.addAction("com.dranelio.ios14.iphone12.launher_editinfo_action");
        filter.addAction(p + "action_register_notification_listener");
        filter.addAction(p + "wallpaper_save_w_h_ACTION");
        filter.addAction(pkg + "_ACTION_FOCUS_STATE");
        filter.addAction(pkg + ".ACTION_SEND_TO_DESKTOP");
        filter.addAction(pkg + ".ACTION_PISITIONING");
        filter.addAction(p + "refreshwallpaper1");
        filter.addAction(p + "refreshwallpaper2");
        filter.addAction(p + "themerefresh");
        filter.addAction(p + "request_camera_permisson");
        filter.addAction(p + "remove_control_center_panel");
        filter.addAction(p + "open_control_center");
        filter.addAction(p + "open_control_center_service");
        filter.addAction(p + "open_control_center_setting");
        filter.addAction(p + "show_request_dialog_ios");
        filter.addAction(p + "show_set_default_dialog_ios");
        filter.addAction(p + "customSort");
        filter.addAction(p + "control_center_change_dark_mode");
        filter.addAction(ACTION_UPDATA_COLOR_WALLPAPER);
        mReceiver = new Launcher$5(this);
        registerLauncherReceiver(mReceiver, filter);

        // The night-mode schedule, the eye-protection overlay and the search-bar clock follow the
        // time.
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mTimeReceivers.add(new NightModeReceiver(this));
        mTimeReceivers.add(new EyeProtectionReceiver(this));
        mTimeReceivers.add(new SearchBarBgReceiver(this));
        for (BroadcastReceiver receiver : mTimeReceivers) {
            registerLauncherReceiver(receiver, timeFilter);
        }
    }

    private void registerLauncherReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 a receiver must say whether other apps reach it; themes and widget apps
        // send some of these actions from their own packages.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        for (BroadcastReceiver receiver : mTimeReceivers) {
            unregisterReceiver(receiver);
        }
        mTimeReceivers.clear();
        if (mModel.getCallbacks() == this) {
            mModel.setCallbacks(null);
        }
    }

    // Loads the apps and the desktop items and puts them on the pages.
    void startLoader() {
        ArrayList<AppInfo> apps = mModel.loadAllApps(this);
        ArrayList<ItemInfo> items = mModel.loadWorkspace(this);
        for (ItemInfo item : items) {
            bindItem(item);
        }
        bindNewApps(apps, items);
        mAppsCustomizeContent.setApps(apps);
        if (mWorkspace.getChildCount() == 0) {
            mWorkspace.addScreen();
        }
        // Items that had to move to fit the grid keep their new cells.
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            mWorkspace.updateItemLocationsInDatabase((CellLayout) mWorkspace.getChildAt(i));
        }
        mLoadingView.stopWaveAnimation();
        mDragLayer.removeView(mLoadingView);
    }

    // Apps installed since the desktop was laid out go to the next free cell, unless hidden.
    private void bindNewApps(ArrayList<AppInfo> apps, ArrayList<ItemInfo> items) {
        Set<ComponentName> placed = new HashSet<>();
        for (ItemInfo item : items) {
            if (item instanceof ShortcutInfo) {
                addComponent(placed, (ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                for (ShortcutInfo inFolder : ((FolderInfo) item).contents) {
                    addComponent(placed, inFolder);
                }
            }
        }
        Set<String> hidden = SettingData.getHideAppsPkg(this);
        for (AppInfo app : apps) {
            if (placed.contains(app.componentName) || hidden.contains(app.componentName.getPackageName())) {
                continue;
            }
            ShortcutInfo shortcut = app.makeShortcut();
            LauncherModel.addItemToFirstEmptyCell(this, shortcut);
            bindItem(shortcut);
        }
    }

    private static void addComponent(Set<ComponentName> set, ShortcutInfo info) {
        if (info.intent != null && info.intent.getComponent() != null) {
            set.add(info.intent.getComponent());
        }
    }

    // Only desktop items get a view here; the dock and widgets are not built on the desktop yet.
    void bindItem(ItemInfo item) {
        if (item.container != LauncherProvider.CONTAINER_DESKTOP) {
            return;
        }
        View view;
        if (item instanceof ShortcutInfo) {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo((ShortcutInfo) item, mIconCache);
            view = icon;
        } else if (item instanceof FolderInfo) {
            view = FolderIcon.fromXml(this, (FolderInfo) item);
        } else {
            return;
        }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        mWorkspace.addInScreen(view, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    @Override
    public void bindItemsAdded(ArrayList<ItemInfo> items) {
        runOnUiThread(() -> {
            for (ItemInfo item : items) {
                bindItem(item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In edit mode a tap does not open anything.
        if (mWorkspace.isInOverviewMode()) {
            return;
        }
        Object tag = v.getTag();
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(v, ((ShortcutInfo) tag).intent);
        }
    }

    boolean startActivitySafely(View v, Intent intent) {
        Intent launch = new Intent(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(launch);
            if (launch.getComponent() != null) {
                DrawerSortByFavoriteManager.getInstance(this).recordLaunch(launch.getComponent());
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "App isn't available", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // A long press on an icon or on an empty part of a page enters edit mode.
    @Override
    public boolean onLongClick(View v) {
        if (mWorkspace.isInOverviewMode()) {
            return false;
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        mWorkspace.enterOverviewMode(true);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Home is never left with Back: it closes what is open, then does nothing.
        if (getOpenFolder() != null) {
            closeFolder();
        } else if (mAppsCustomizeTabHost.getVisibility() == View.VISIBLE) {
            showWorkspace();
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The home button closes folders, the drawer and edit mode.
        closeFolder();
        showWorkspace();
        mWorkspace.exitOverviewMode(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 73) {
            if (resultCode == RESULT_OK && data != null && mPendingAddAppsFolder != null) {
                ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_COMPONENTS);
                addAppsToFolder(mPendingAddAppsFolder, apps, true);
            }
            mPendingAddAppsFolder = null;
        } else if (requestCode == 11) {
            int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                AppWidgetHostView hostView = getAppWidgetHost().createView(this, appWidgetId, mPendingAddWidgetInfo);
                mWorkspace.post(new AddWidgetCompleteTask(this, appWidgetId, hostView, resultCode));
            } else {
                // The user refused the bind, so the add is given up.
                isAddCustomWidget = false;
                mWorkspace.post(new ExitDragModeTask(this, resultCode));
            }
        }
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public AppWidgetHost getAppWidgetHost() {
        if (mAppWidgetHost == null) {
            mAppWidgetHost = new AppWidgetHost(this, 1024);
        }
        return mAppWidgetHost;
    }

    // The widgets of the gesture cover use a host of their own.
    public AppWidgetHost getGestureWidgetHost() {
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new AppWidgetHost(this, 1025);
        }
        return mGestureWidgetHost;
    }

    public void openWidgetAction() {
        // TODO(part G) open the widget pages of the edit-mode pager.
    }

    public void showWallpaper() {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        try {
            startActivity(Intent.createChooser(pickWallpaper, "Wallpaper"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No wallpaper app found", Toast.LENGTH_SHORT).show();
        }
    }

    public void startSettings() {
        LauncherSetting.startLauncherSetting(this);
    }

    public void overviewModeWithAddEdit() {
        // TODO(part C) the DIY desktop edit mode; its settings button opens the launcher settings.
        mOverviewSettingButton.setOnClickListener(new Launcher$49(this));
    }

    public void resetSearcherBarAndResetWorkspace() {
        if (mSearchDropTargetBar != null) {
            mSearchDropTargetBar.setVisibility(SettingData.getShowSearchBar(this) ? View.VISIBLE : View.GONE);
        }
        mWorkspace.requestLayout();
    }

    // Asks whether the desktop search bar should go; Remove and Cancel are Launcher$54 and $55.
    void showRemoveSearchBarDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("Remove the search bar from the desktop?");
        dialog.setPositiveButton(R.string.ok, new Launcher$54(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new Launcher$55(this, dialog));
        dialog.show();
    }

    void showParallelSpaceTipsDialog() {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(this);
        dialog.setOnGoButtonOnclickListener(new ParallelTipsGoListener(this, dialog));
        dialog.show();
    }

    public void showDefaultLauncherDialog(Context context) {
        SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(context);
        dialog.setOnGoButtonOnclickListener(new DefaultLauncherGoListener(this, dialog));
        dialog.show();
    }

    // Puts the apps into the folder, skipping those already in it. With replaceContents the list
    // is the folder's whole new content, so the apps missing from it leave the folder.
    public void addAppsToFolder(FolderInfo folder, List<ComponentName> apps, boolean replaceContents) {
        if (folder == null || apps == null) {
            return;
        }
        Set<ComponentName> present = new HashSet<>();
        for (ShortcutInfo item : new ArrayList<>(folder.contents)) {
            ComponentName cn = item.intent == null ? null : item.intent.getComponent();
            if (replaceContents && cn != null && !apps.contains(cn)) {
                folder.remove(item, false);
                LauncherModel.deleteItemFromDatabase(this, item);
            } else if (cn != null) {
                present.add(cn);
            }
        }
        for (ComponentName cn : apps) {
            if (cn == null || present.contains(cn)) {
                continue;
            }
            ShortcutInfo item = new ShortcutInfo(cn, mIconCache);
            int rank = folder.contents.size();
            LauncherModel.addOrMoveItemInDatabase(this, item, folder.id, 0, rank % 3, rank / 3);
            folder.add(item);
            present.add(cn);
        }
    }

    public void requestAddAppsToFolder(FolderInfo info) {
        mPendingAddAppsFolder = info;
        ArrayList<ComponentName> checked = new ArrayList<>();
        for (ShortcutInfo item : info.contents) {
            if (item.intent != null && item.intent.getComponent() != null) {
                checked.add(item.intent.getComponent());
            }
        }
        ABCChoseAppsActivity.startActivityForComponentNameResult(this, checked,
                info.title == null ? "" : info.title.toString(), 73);
    }

    // With automatic colour mode, a dark wallpaper turns night mode on and a light one off.
    public void autoColorModeByWallpaperChange() {
        if (!SettingData.getColorModeAuto(this)) {
            return;
        }
        Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
        if (wallpaper == null) {
            return;
        }
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixel);
        wallpaper.setBounds(0, 0, 1, 1);
        wallpaper.draw(canvas);
        int color = pixel.getPixel(0, 0);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        boolean dark = luminance < 0.5;
        if (dark != SettingData.getNightModeEnable(this)) {
            SettingData.setNightModeEnable(this, dark);
            // The theme is picked in onCreate, so the new mode needs a fresh activity.
            recreate();
        }
    }

    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell[0];
        mPendingAddInfo.cellY = cell[1];
        mPendingAddInfo.spanX = span[0];
        mPendingAddInfo.spanY = span[1];
        mPendingAddWidgetInfo = info.info;
        int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            completeAddAppWidget(appWidgetId, container, screenId, null, info.info);
        } else {
            // The user is asked to allow this launcher to bind the widget; the answer comes back
            // in onActivityResult.
            Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            try {
                startActivityForResult(bind, 11);
            } catch (ActivityNotFoundException e) {
                getAppWidgetHost().deleteAppWidgetId(appWidgetId);
                isAddCustomWidget = false;
            }
        }
    }

    // Puts the widget's view on the pending cells.
    public void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
                                     AppWidgetProviderInfo info) {
        if (hostView == null) {
            hostView = getAppWidgetHost().createView(this, appWidgetId, info);
        }
        mWorkspace.addInScreen(hostView, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY,
                mPendingAddInfo.spanX, mPendingAddInfo.spanY);
        // The flag answers the broadcast that asked for this widget; once it is handled the next
        // request starts unanswered again.
        mHandler.post(() -> isAddCustomWidget = false);
        // TODO(part G) keep the widget's row in the database so it comes back after a restart.
    }

    public void exitSpringLoadedDragModeDelayed(boolean successful, boolean extendedDelay) {
        // After a successful add the new item is shown a moment before edit mode closes.
        int delay = successful ? (extendedDelay ? 600 : 300) : 0;
        mHandler.postDelayed(new Launcher$40(this), delay);
    }

    public void enterSpringLoadedDragMode() {
        mWorkspace.enterOverviewMode(true);
    }

    public void firstIsUnreadNotification(boolean first) {
        // TODO(part D) read the missed-call and unread-SMS counts and badge their icons.
    }

    public void showAllApps(boolean animated, boolean resetPage) {
        // TODO(part E) the animated transition into the drawer.
        if (resetPage) {
            mAppsCustomizeContent.snapToPage(0, 0, true);
        }
        mAppsCustomizeTabHost.setVisibility(View.VISIBLE);
        mAppsCustomizeTabHost.bringToFront();
        mWorkspace.setVisibility(View.INVISIBLE);
    }

    // Back from the drawer to the desktop.
    void showWorkspace() {
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        access$6300(this);
    }

    // Shows the edited titles and icons again.
    public void refreshBubbleTextView(Intent intent) {
        mWorkspace.mapOverItems(this::reapplyIcon);
    }

    private boolean reapplyIcon(ItemInfo info, View v) {
        if (v instanceof BubbleTextView && info instanceof ShortcutInfo) {
            ((BubbleTextView) v).applyFromShortcutInfo((ShortcutInfo) info, mIconCache);
        }
        return false;
    }

    public void registerBadgeListener() {
        // TODO(part D) start listening to notifications for the unread badges.
    }

    // Shows where an app is: scrolls to its page and makes its icon pulse.
    public void positioningApp(String componentString, boolean useComponent, ComponentName componentName) {
        View icon = mWorkspace.mapOverItems((info, v) -> {
            if (!(info instanceof ShortcutInfo) || ((ShortcutInfo) info).intent == null) {
                return false;
            }
            ComponentName cn = ((ShortcutInfo) info).intent.getComponent();
            if (cn == null) {
                return false;
            }
            return useComponent && componentName != null ? componentName.equals(cn) : cn.toString().equals(componentString);
        });
        if (icon == null) {
            // TODO(part F) open the folder that holds the app and point at it there.
            return;
        }
        CellLayout page = (CellLayout) icon.getParent().getParent();
        ObjectAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        pulse.setDuration(600L);
        pulse.setRepeatCount(2);
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        anim.play(pulse);
        mWorkspace.post(new SnapToPageTask(this, mWorkspace.indexOfChild(page), anim));
    }

    // Lays the blurred wallpaper over the launcher, under panels added after it.
    public void addBlurWorkspace(int type) {
        if (mBlurView != null) {
            return;
        }
        mBlurView = new LauncherRootBlurView(this);
        Bitmap blurred = mBlurWallpaperProvider.getWallpaper();
        if (blurred != null) {
            mBlurView.setBackground(new BitmapDrawable(getResources(), blurred));
        } else {
            mBlurView.setBackground(new ColorDrawable(0x99000000));
        }
        mBlurView.setAlpha(0f);
        mDragLayer.addView(mBlurView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBlurView.animate().alpha(1f).setDuration(200L).start();
    }

    public void removeBlurWorkspace() {
        if (mBlurView == null) {
            return;
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(mBlurView, "alpha", mBlurView.getAlpha(), 0f);
        fade.setDuration(200L);
        fade.addListener(new BlurViewFadeOutListener(this, mBlurView));
        mBlurView = null;
        fade.start();
    }

    void onBlurWallpaperUpdated() {
        Bitmap blurred = mBlurWallpaperProvider.getWallpaper();
        if (mBlurView != null && blurred != null) {
            mBlurView.setBackground(new BitmapDrawable(getResources(), blurred));
        }
    }

    public void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(animated, toWorkspace);
        }
    }

    public static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    public void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(animated, toWorkspace);
        }
    }

    public static void setPivotsForZoom(View view) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
    }

    public void setEyeProtectionIcon(Context context) {
        // TODO(part D) show the eye-protection state on its switch.
    }

    public void hideNotificationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setStatusBarCloneVisibility(Boolean visible) {
        // TODO(part C) the status bar drawn by the launcher while the real one is hidden.
    }

    public void updateSearchTime() {
        // TODO(part D) the clock of the desktop search bar.
    }

    // h2:m2 is later than h1:m1.
    public boolean isBigger(int h1, int m1, int h2, int m2) {
        return h2 > h1 || (h1 == h2 && m2 > m1);
    }

    public void runOnHandlerThreadUiThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void addGameBoostFolder(ArrayList apps) {
        // TODO(part G) a desktop folder of the game apps.
    }

    public Folder getOpenFolder() {
        for (int i = mDragLayer.getChildCount() - 1; i >= 0; i--) {
            if (mDragLayer.getChildAt(i) instanceof Folder) {
                return (Folder) mDragLayer.getChildAt(i);
            }
        }
        return null;
    }

    public void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.getFolder();
        if (!folder.isOpen()) {
            // TODO(part F) the folder grows out of its icon.
            folder.animateOpen();
        }
    }

    public void closeFolder() {
        Folder folder = getOpenFolder();
        if (folder != null) {
            folder.animateClosed();
        }
    }

    // Replaces the folder icon by a picture of it in the drag layer, for the close animation.
    public void copyFolderIconToImage(FolderIcon folderIcon) {
        int width = folderIcon.getMeasuredWidth();
        int height = folderIcon.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        folderIcon.draw(new Canvas(bitmap));
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new ImageView(this);
        }
        mFolderIconImageView.setImageBitmap(bitmap);
        int[] iconPos = new int[2];
        int[] layerPos = new int[2];
        folderIcon.getLocationInWindow(iconPos);
        mDragLayer.getLocationInWindow(layerPos);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(width, height);
        lp.customPosition = true;
        lp.x = iconPos[0] - layerPos[0];
        lp.y = iconPos[1] - layerPos[1];
        if (mFolderIconImageView.getParent() != null) {
            mDragLayer.removeView(mFolderIconImageView);
        }
        mDragLayer.addView(mFolderIconImageView, lp);
        folderIcon.setVisibility(View.INVISIBLE);
    }

    public Cling showFirstRunFoldersCling() {
        // TODO(part F) the first-run folder cling.
        return null;
    }

    public boolean removeToolboxTip() {
        // TODO(part F) the toolbox folder tip; none is shown yet.
        return false;
    }

    public void setRecentAppsToSearchPage() {
        ArrayList<SearchAppItem> items = new ArrayList<>();
        for (String flat : DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(8)) {
            ComponentName cn = ComponentName.unflattenFromString(flat);
            if (cn == null) {
                continue;
            }
            ShortcutInfo info = new ShortcutInfo(cn, mIconCache);
            items.add(new SearchAppItem(info.title == null ? "" : info.title.toString(), cn,
                    info.getIcon(mIconCache), info.intent));
        }
        if (getApplication() instanceof LauncherApplication) {
            ((LauncherApplication) getApplication()).setRecentApps(items);
        }
    }

    public void checkForLocaleChange() {
        Configuration configuration = getResources().getConfiguration();
        LocaleConfiguration current = new LocaleConfiguration();
        current.locale = configuration.getLocales().get(0).toString();
        current.mcc = configuration.mcc;
        current.mnc = configuration.mnc;
        LocaleConfiguration stored = sLocaleConfiguration;
        if (stored == null || !current.locale.equals(stored.locale) || current.mcc != stored.mcc
                || current.mnc != stored.mnc) {
            sLocaleConfiguration = current;
            writeConfiguration(this, current);
            // Titles were cached in the old language.
            mIconCache.flush();
        }
    }

    public static void readConfiguration(Context context, LocaleConfiguration configuration) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        configuration.locale = sp.getString("key_locale_config_locale", null);
        configuration.mcc = sp.getInt("key_locale_config_mcc", -1);
        configuration.mnc = sp.getInt("key_locale_config_mnc", -1);
    }

    private static void writeConfiguration(Context context, LocaleConfiguration configuration) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("key_locale_config_locale", configuration.locale)
                .putInt("key_locale_config_mcc", configuration.mcc)
                .putInt("key_locale_config_mnc", configuration.mnc)
                .apply();
    }

    public static boolean isGalaxySTheme() {
        return Utilities.IS_S10_LAUNCHER;
    }

    static boolean access$902(Launcher launcher) {
        launcher.isAddCustomWidget = true;
        return true;
    }

    // Guest mode without a password: the security settings are where one is set.
    static void access$1100(Launcher launcher) {
        ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
    }

    static void access$1300(Launcher launcher, String packageName) {
        // TODO(part D) redraw the unread badge on the icons of the package.
    }

    static void access$2200(Launcher launcher) {
        // TODO(part D) the iOS-style permission request dialog.
    }

    static void access$4500(Launcher launcher) {
        // TODO(part C) long press on an edit-toolbar button; only the feedback is given so far.
        launcher.mWorkspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    // The state animation has finished.
    static void access$6100(Launcher launcher) {
        launcher.mStateAnimation = null;
    }

    // The drawer has closed: the workspace is back.
    static void access$6300(Launcher launcher) {
        launcher.mStateAnimation = null;
        launcher.mWorkspace.setVisibility(View.VISIBLE);
    }

    // The launcher view goes back to where it rests.
    static int access$5902$46f00a74(Launcher launcher) {
        launcher.moveY = 0;
        return 0;
    }

    // Called when the page left of the first one (custom content) is shown.
    public interface CustomContentCallbacks {
        void onShow();
    }

    // A view that follows the workspace <-> drawer transitions.
    public interface LauncherTransitionable {
        void onLauncherTransitionStart(boolean animated, boolean toWorkspace);

        void onLauncherTransitionStep(float t);

        void onLauncherTransitionEnd(boolean animated, boolean toWorkspace);
    }

    // The locale and network codes the titles were last loaded with.
    static class LocaleConfiguration {
        String locale;
        int mcc = -1;
        int mnc = -1;
    }
}
