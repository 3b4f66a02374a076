package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.charging.dialog.PromptDialog;
import com.dranelio.ios14.iphone12.launher.blur.BlurWallpaperProvider;
import com.dranelio.ios14.iphone12.launher.blur.LauncherRootBlurView;
import com.dranelio.ios14.iphone12.launher.data.DrawerSortByFavoriteManager;
import com.dranelio.ios14.iphone12.launher.dialog.MaterialDialog;
import com.dranelio.ios14.iphone12.launher.library.LibraryController;
import com.dranelio.ios14.iphone12.launher.notificationbadge.ShowBadgeListenerService;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.dranelio.ios14.iphone12.launher.util.GestureActionUtil;
import com.dranelio.ios14.iphone12.launher.widget.PendingAddWidgetInfo;
import com.example.search.model.SearchAppItem;
import com.welrovan.os14.slidingmenu.BaseActivity;
import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeProtectionToast;
import com.welrovan.sidebar.view.EyeProtectionWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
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
    TextView mSearchBarText;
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
    LibraryController mLibraryController;
    EditModePagedView mEditModePagedView;

    private AppWidgetHost mAppWidgetHost;
    private AppWidgetHost mGestureWidgetHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver mReceiver;
    // The launcher model and night mode the theme was picked with.
    private String mCreatedModel;
    private boolean mCreatedNightMode;
    private final ArrayList<BroadcastReceiver> mTimeReceivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreatedModel = SettingData.getLauncherModel(this);
        mCreatedNightMode = SettingData.getNightModeEnable(this);
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.getModel();
        mIconCache = app.getIconCache();
        mModel.setCallbacks(this);
        if (getApplication() instanceof LauncherApplication) {
            ((LauncherApplication) getApplication()).addLauncher(this);
        }
        mDragController = new DragController(this);
        mBlurWallpaperProvider = new BlurWallpaperProvider(this, this::onBlurWallpaperUpdated);
        // The custom content left of the first page; the workspace calls onShow when it shows.
        mCustomContentCallbacks = new GoogleSearchOnShowCallback(this);
        setupViews();
        setContentView(mDragLayer);
        registerReceivers();

        new LocaleConfigTask(this).execute();
        mHandler.post(new OldUserVersionTask(this));
        // The ripple runs while the apps load; the loader stops it when the icons are bound.
        mHandler.post(new LoadingRippleStartRunnable(this, mLoadingView));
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
        // The desktop search bar; a long press offers to remove it.
        mSearchDropTargetBar = new SearchDropTargetBar(this);
        mSearchBarText = new TextView(this);
        mSearchBarText.setText("Search");
        mSearchBarText.setTextColor(Color.WHITE);
        mSearchBarText.setGravity(Gravity.CENTER);
        int pad = Utilities.pxFromDp(8, getResources().getDisplayMetrics());
        mSearchBarText.setPadding(pad, pad, pad, pad);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(0x66000000);
        bar.setCornerRadius(pad * 2);
        mSearchBarText.setBackground(bar);
        mSearchDropTargetBar.addView(mSearchBarText);
        mSearchDropTargetBar.setPadding(pad * 3, pad * 3, pad * 3, 0);
        mSearchDropTargetBar.setOnLongClickListener(v -> {
            showRemoveSearchBarDialog();
            return true;
        });
        mLauncherView.addView(mSearchDropTargetBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        resetSearcherBarAndResetWorkspace();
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
        mOverviewDragPageTip = newOverviewButton(mOverviewTips, "Align icons", new OverviewAlignIconsClickListener(this), new OverviewButtonLongClickListener(this));
        mOverviewCreateFolderTip = newOverviewButton(mOverviewTips, "Create folder", new OverviewCreateFolderClickListener(this), new OverviewButtonLongClickListener(this));
        mLauncherView.addView(mOverviewTips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mOverviewPanel = new LinearLayout(this);
        mOverviewPanel.setOrientation(LinearLayout.HORIZONTAL);
        mOverviewPanel.setGravity(Gravity.CENTER);
        mOverviewPanel.setPadding(pad, pad, pad, pad * 3);
        newOverviewButton(mOverviewPanel, "Widgets", new OverviewWidgetsClickListener(this), new OverviewButtonLongClickListener(this));
        newOverviewButton(mOverviewPanel, "Wallpapers", new OverviewWallpapersClickListener(this), new OverviewButtonLongClickListener(this));
        mOverviewSettingButton = newOverviewButton(mOverviewPanel, "Settings", new OverviewSettingsClickListener(this), new OverviewSettingsLongClickListener(this));
        newOverviewButton(mOverviewPanel, "DIY", new OverviewDiyClickListener(this), null);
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
        // The search bar steps aside while the align and create-folder buttons take the top.
        if (mSearchDropTargetBar != null && SettingData.getShowSearchBar(this)) {
            if (show) {
                mSearchDropTargetBar.hideSearchBar();
            } else {
                mSearchDropTargetBar.showSearchBar();
            }
        }
        mCurOverviewEditMode = show ? 1 : 0;
        if (mEditModePagedView != null && !show) {
            mEditModePagedView.setVisibility(View.GONE);
        }
        mDragController.clearSelection();
        if (show) {
            mOverviewSettingButton.setOnClickListener(new OverviewSettingsClickListener(this));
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
        mReceiver = new LauncherBroadcastReceiver(this);
        // Themes and widget apps send some of these actions from their own packages.
        Utilities.registerReceiver(this, mReceiver, filter, Context.RECEIVER_EXPORTED);
        // The phone and SMS badge sources are read now, as an unread update reads them.
        mReceiver.onReceive(this, new Intent(p + "ACTION_UPDATE_UNREAD"));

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
            Utilities.registerReceiver(this, receiver, timeFilter, Context.RECEIVER_EXPORTED);
        }
    }

    // Back from the settings: the application sets the model's flags when the process starts, so a
    // new model needs a new process; a new night mode needs a new activity for its theme.
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!SettingData.getLauncherModel(this).equals(mCreatedModel)) {
            mHandler.post(new KillProcessTask(this));
        } else if (SettingData.getNightModeEnable(this) != mCreatedNightMode) {
            mHandler.post(new RecreateLauncherTask(this));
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
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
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

    static void addComponent(Collection<ComponentName> components, ShortcutInfo info) {
        if (info.intent != null && info.intent.getComponent() != null) {
            components.add(info.intent.getComponent());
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
        } else if (item instanceof LauncherAppWidgetInfo) {
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            view = getAppWidgetHost().createView(this, appWidgetId, AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId));
            view.setTag(item);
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
            // Apps now on the desktop leave the system folder.
            new TidyFolderTask(this, items).run();
        });
    }

    @Override
    public void onClick(View v) {
        // In edit mode a tap opens nothing: it picks the apps a new folder is made of.
        if (mWorkspace.isInOverviewMode()) {
            mDragController.toggleSelected(v);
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
        } else if (hideAppLibrary()) {
            return;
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
        hideAppLibrary();
        showWorkspace();
        mWorkspace.exitOverviewMode(true);
        mLauncherView.post(new LauncherViewResetRunnable(this));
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
        } else if (requestCode == 72 && resultCode == RESULT_OK && data != null) {
            // The apps picked in the App Library's chooser join the hidden ones; the library is
            // built again without them.
            Set<String> hidden = new HashSet<>(SettingData.getHideAppsPkg(this));
            for (ComponentName cn : data.<ComponentName>getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_COMPONENTS)) {
                hidden.add(cn.getPackageName());
            }
            SettingData.setHideAppsPkg(this, hidden);
            mModel.loadAllApps(this);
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
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            // Done on the custom order screen makes that order the drawer's sort, as in settings.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_apps_sort_new_second", "3").commit();
            mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
        } else if ((requestCode == 1105 || requestCode == 1106) && resultCode == RESULT_OK) {
            // The unlock pattern was right: guest mode goes on (1105) or off (1106).
            SettingData.setCommonEnableGuestMode(this, requestCode == 1105);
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
            // The widgets' views are told about their updates from now on.
            mAppWidgetHost.startListening();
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

    // The widget pages of the edit-mode pager slide up over the edit toolbar; their previews wait
    // until the pager has arrived (it is a LauncherTransitionable).
    public void openWidgetAction() {
        int height = mDragLayer.getHeight() * 2 / 5;
        if (mEditModePagedView == null) {
            mEditModePagedView = new EditModePagedView(this);
            mLauncherView.addView(mEditModePagedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height, Gravity.BOTTOM));
        }
        mEditModePagedView.setVisibility(View.VISIBLE);
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        mStateAnimation = set;
        set.play(ObjectAnimator.ofFloat(mEditModePagedView, "translationY", height, 0f).setDuration(300));
        set.addListener(new LauncherTransitionEndListener(this, mOverviewPanel, mEditModePagedView));
        dispatchOnLauncherTransitionStart(mEditModePagedView, true, false);
        mEditModePagedView.post(new StartStateAnimationIfCurrentRunnable(this, set));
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

    // The DIY desktop edit mode: no align or folder tips, and settings opens the launcher settings.
    public void overviewModeWithAddEdit() {
        mOverviewDragPageTip.setVisibility(View.GONE);
        mOverviewCreateFolderTip.setVisibility(View.GONE);
        mOverviewSettingButton.setOnClickListener(new DiyModeSettingsClickListener(this));
    }

    public void resetSearcherBarAndResetWorkspace() {
        boolean show = SettingData.getShowSearchBar(this);
        if (mSearchDropTargetBar != null) {
            mSearchDropTargetBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The pages start below the bar while it shows.
        ((FrameLayout.LayoutParams) mWorkspace.getLayoutParams()).topMargin =
                show ? Utilities.pxFromDp(32, getResources().getDisplayMetrics()) : 0;
        mWorkspace.requestLayout();
    }

    // Asks whether the desktop search bar should go; Remove and Cancel are SearchBarRemove*Listener.
    void showRemoveSearchBarDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("Remove the search bar from the desktop?");
        dialog.setPositiveButton(R.string.ok, new SearchBarRemoveConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.cancel, new SearchBarRemoveCancelListener(this, dialog));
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
            LauncherModel.addItemToFolder(this, folder, new ShortcutInfo(cn, mIconCache));
            present.add(cn);
        }
        // Apps in a drawer folder leave the drawer's loose apps.
        if (folder.container == LauncherProvider.CONTAINER_DRAWER) {
            mAppsCustomizeContent.refreshAppsView();
        }
    }

    public void requestAddAppsToFolder(FolderInfo info) {
        mPendingAddAppsFolder = info;
        ArrayList<ComponentName> checked = new ArrayList<>();
        for (ShortcutInfo item : info.contents) {
            addComponent(checked, item);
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
        // A widget the edit-mode pager bound ahead keeps its id and its view.
        AppWidgetHostView bound = info.boundWidget;
        int appWidgetId = bound != null ? bound.getAppWidgetId() : getAppWidgetHost().allocateAppWidgetId();
        if (bound != null || AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            if (bound != null) {
                mDragLayer.removeView(bound);
                bound.setVisibility(View.VISIBLE);
            }
            completeAddAppWidget(appWidgetId, container, screenId, bound, info.info);
            exitSpringLoadedDragModeDelayed(true, false);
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

    // Saves the widget's row and puts its view on the pending cells; the pending add is then done.
    public void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView,
                                     AppWidgetProviderInfo info) {
        if (hostView == null) {
            hostView = getAppWidgetHost().createView(this, appWidgetId, info);
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, info.provider);
        item.spanX = mPendingAddInfo.spanX;
        item.spanY = mPendingAddInfo.spanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        hostView.setTag(item);
        mWorkspace.addInScreen(hostView, screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY,
                mPendingAddInfo.spanX, mPendingAddInfo.spanY);
        // The flag answers the broadcast that asked for this widget; once it is handled the next
        // request starts unanswered again.
        mHandler.post(() -> isAddCustomWidget = false);
        mPendingAddInfo.container = ItemInfo.NO_ID;
        mPendingAddInfo.screenId = -1;
        mPendingAddWidgetInfo = null;
    }

    public void exitSpringLoadedDragModeDelayed(boolean successful, boolean extendedDelay) {
        // After a successful add the new item is shown a moment before edit mode closes.
        int delay = successful ? (extendedDelay ? 600 : 300) : 0;
        mHandler.postDelayed(new ExitOverviewModeRunnable(this), delay);
    }

    public void enterSpringLoadedDragMode() {
        mWorkspace.enterOverviewMode(true);
    }

    public void firstIsUnreadNotification(boolean first) {
        updateUnreadBadges(null);
    }

    // Puts the unread notification counts on the desktop icons of the package, or of every package
    // for null. The chosen phone and SMS icons show theirs only while that badge is switched on.
    void updateUnreadBadges(String packageName) {
        String phone = phone_icon_name.isEmpty() ? phone_icon_name_default : phone_icon_name;
        String sms = sms_icon_name.isEmpty() ? sms_icon_name_default : sms_icon_name;
        boolean phoneOn = SettingData.getNotificationEnableMissedCall(this);
        boolean smsOn = SettingData.getNotificationEnableUnreadSMS(this);
        mWorkspace.mapOverItems((info, v) -> {
            Intent intent = info instanceof ShortcutInfo ? ((ShortcutInfo) info).intent : null;
            ComponentName cn = intent == null ? null : intent.getComponent();
            if (v instanceof BubbleTextView && cn != null
                    && (packageName == null || packageName.equals(cn.getPackageName()))) {
                String flat = cn.flattenToString();
                boolean off = flat.equals(phone) && !phoneOn || flat.equals(sms) && !smsOn;
                ((BubbleTextView) v).setBadgeCount(off ? 0 : ShowBadgeListenerService.getUnreadCount(cn.getPackageName()));
            }
            return false;
        });
    }

    // The drawer comes in as the desktop fades out, by the transition the settings name: "Zoom"
    // grows it from the middle, "Circle" reveals it over its blurred background, any other slides
    // it up. Each starts after the next layout, frame or message, so that its first frame is not
    // lost; without animation the same set runs to its end at once.
    public void showAllApps(boolean animated, boolean resetPage) {
        if (resetPage) {
            mAppsCustomizeContent.snapToPage(0, 0, true);
        }
        String style = SettingData.getDrawerTransitionAnimation(this);
        isCircle = "Circle".equals(style);
        AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        toView.mRevealView.setBackground(getBlurDrawable());
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        mStateAnimation = set;
        ValueAnimator step = ValueAnimator.ofFloat(0f, 1f);
        step.addUpdateListener(new AllAppsTransitionStepListener(this, mWorkspace, toView));
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f);
        fade.addUpdateListener(new WorkspaceAlphaUpdateListener(this));
        ObjectAnimator drawerAnim = "Zoom".equals(style) || isCircle
                ? LauncherAnimUtils.ofPropertyValuesHolder(isCircle ? toView.mRevealView : toView,
                        PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f))
                : ObjectAnimator.ofFloat(toView, "translationY", mDragLayer.getHeight(), 0f);
        set.playTogether(step, fade, drawerAnim);
        set.setDuration(animated ? 300 : 0);
        // The drawer is laid out where its animation starts, so no frame shows it anywhere else.
        toView.setTranslationY(0f);
        drawerAnim.setCurrentPlayTime(0);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
        Runnable start = new StartStateAnimationRunnable(this, set, mWorkspace, toView);
        if (isCircle) {
            View page = mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage());
            set.addListener(new AllAppsRevealEndListener(this, mWorkspace, toView, toView.getBackground(),
                    toView.mRevealView, page, mAppsCustomizeContent, mAppsCustomizeContent));
        } else {
            set.addListener(new AppsShowAnimListener(this, toView, mWorkspace, animated));
            if (animated) {
                start = "Zoom".equals(style) ? new ZoomAnimStartRunnable(this, set, toView, 0.5f, mWorkspace, true)
                        : new StartAnimAfterDrawRunnable(this, set, mWorkspace, true, toView);
            }
        }
        if (!animated) {
            start.run();
            set.end();
        } else if (isCircle) {
            toView.post(start);
        } else {
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new AnimStartLayoutListener(this, start, toView));
            toView.requestLayout();
        }
    }

    // Back from the drawer to the desktop: the drawer slides away as the desktop fades back in.
    void showWorkspace() {
        if (mAppsCustomizeTabHost.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        mStateAnimation = set;
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addUpdateListener(new WorkspaceAlphaUpdateListener(this));
        set.playTogether(fade, ObjectAnimator.ofFloat(mAppsCustomizeTabHost, "translationY", 0f, mDragLayer.getHeight()));
        set.setDuration(250);
        // The search bar comes back as the settings have it.
        set.addListener(new CompleteTransitionListener(this, mAppsCustomizeTabHost, mWorkspace,
                this::resetSearcherBarAndResetWorkspace));
        mWorkspace.post(new StartStateAnimationRunnable(this, set, mAppsCustomizeTabHost, mWorkspace));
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

    // The badges need notification access: without it the user is sent to grant it, with it the
    // listener is bound again in case the system dropped it.
    public void registerBadgeListener() {
        ComponentName badges = new ComponentName(this, ShowBadgeListenerService.class);
        String enabled = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enabled == null || !enabled.contains(badges.flattenToString())) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } else if (Build.VERSION.SDK_INT >= 24) {
            NotificationListenerService.requestRebind(badges);
        }
    }

    // Shows where an app is: scrolls to its page and makes its icon pulse.
    public void positioningApp(String componentString, boolean useComponent, ComponentName componentName) {
        ItemOperator match = (info, v) -> {
            if (!(info instanceof ShortcutInfo) || ((ShortcutInfo) info).intent == null) {
                return false;
            }
            ComponentName cn = ((ShortcutInfo) info).intent.getComponent();
            if (cn == null) {
                return false;
            }
            return useComponent && componentName != null ? componentName.equals(cn) : cn.toString().equals(componentString);
        };
        View icon = mWorkspace.mapOverItems(match);
        // An app in a desktop folder: the folder's icon pulses instead, and a paged folder then
        // opens on the app's page and pulses the app (FolderOpenListener).
        FolderIcon folderIcon = null;
        if (icon == null) {
            folderIcon = (FolderIcon) mWorkspace.mapOverItems((info, v) -> v instanceof FolderIcon
                    && ((FolderIcon) v).getFolder().mapOverItems(match) != null);
            if (folderIcon == null) {
                return;
            }
            icon = folderIcon;
        }
        CellLayout page = (CellLayout) icon.getParent().getParent();
        ObjectAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        pulse.setDuration(600L);
        pulse.setRepeatCount(2);
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        anim.play(pulse);
        FolderPagedView pager = folderIcon == null ? null : folderIcon.getFolder().mFolderPagedView;
        if (pager != null) {
            View item = folderIcon.getFolder().mapOverItems(match);
            anim.addListener(new FolderOpenListener(this, folderIcon, item, pager.indexOfChild((View) item.getParent().getParent()), pager));
        }
        mWorkspace.post(new SnapToPageTask(this, mWorkspace.indexOfChild(page), anim));
    }

    // Lays the blurred wallpaper over the launcher, under panels added after it.
    public void addBlurWorkspace(int type) {
        if (mBlurView != null) {
            return;
        }
        mBlurView = new LauncherRootBlurView(this);
        mBlurView.setBackground(getBlurDrawable());
        mBlurView.setAlpha(0f);
        mDragLayer.addView(mBlurView, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBlurView.animate().alpha(1f).setDuration(200L).start();
    }

    // The blurred wallpaper, or a dim veil while none has been made.
    Drawable getBlurDrawable() {
        Bitmap blurred = mBlurWallpaperProvider.getWallpaper();
        return blurred != null ? new BitmapDrawable(getResources(), blurred) : new ColorDrawable(0x99000000);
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

    // The filter is the mark of eye protection on the desktop: once protection is off it goes.
    public void setEyeProtectionIcon(Context context) {
        if (mManager != null && !EyeProtectionUtils.isEyeProtectionOn(context)) {
            mManager.hide();
            mManager = null;
        }
    }

    public void hideNotificationBar() {
        GestureActionUtil.setFullScreen(this, true);
    }

    // Only releases before Jelly Bean hide the bar with a clone shown (FullScreenTask); minSdk is 21.
    public void setStatusBarCloneVisibility(Boolean visible) {
    }

    // Search bar styles 3 and 4 show the time in the bar.
    public void updateSearchTime() {
        mSearchBarText.setText(DateFormat.getTimeFormat(this).format(new Date()));
    }

    // h2:m2 is later than h1:m1.
    public boolean isBigger(int h1, int m1, int h2, int m2) {
        return h2 > h1 || (h1 == h2 && m2 > m1);
    }

    public void runOnHandlerThreadUiThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    // The games EditModeGameBoostTask found go into a new folder in the first free desktop cell.
    public void addGameBoostFolder(ArrayList apps) {
        FolderInfo folder = new FolderInfo();
        folder.title = getString(R.string.edit_mode_game_boost_folder);
        LauncherModel.addItemToFirstEmptyCell(this, folder);
        addAppsToFolder(folder, apps, false);
        bindItem(folder);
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
            // A desktop icon's cell keeps a faint mark while its folder is open.
            if (folderIcon.getParent().getParent() instanceof CellLayout) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderIcon.getLayoutParams();
                ((CellLayout) folderIcon.getParent().getParent()).setFolderLeaveBehindCell(lp.cellX, lp.cellY);
            }
            folder.animateOpen();
        }
    }

    public void closeFolder() {
        Folder folder = getOpenFolder();
        if (folder != null) {
            folder.animateClosed();
            // The folder closes into its icon: a picture of the icon pops back into place, then
            // the icon shows again and the cell's mark goes (FolderCloseAnimatorListener).
            FolderIcon icon = folder.mFolderIcon;
            if (icon != null && icon.getParent() != null) {
                ValueAnimator pop = ValueAnimator.ofFloat(1.2f, 1f);
                pop.setDuration(250);
                pop.addUpdateListener(a -> {
                    if (mFolderIconImageView != null) {
                        mFolderIconImageView.setScaleX((Float) a.getAnimatedValue());
                        mFolderIconImageView.setScaleY((Float) a.getAnimatedValue());
                    }
                });
                pop.addListener(new FolderCloseAnimatorListener(this, icon, icon));
                pop.start();
            }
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

    // The first folder opened shows, once, how folders work; a tap on the tip removes it.
    public Cling showFirstRunFoldersCling() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean("cling_folder_dismissed", false)) {
            return null;
        }
        sp.edit().putBoolean("cling_folder_dismissed", true).apply();
        Cling cling = new Cling(this);
        cling.setBackgroundColor(0x99000000);
        TextView tip = new TextView(this);
        tip.setText("Tap the name to rename the folder. Touch and hold an app to move it.");
        tip.setTextColor(Color.WHITE);
        cling.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        cling.setOnClickListener(v -> mDragLayer.removeView(cling));
        mDragLayer.addView(cling, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return cling;
    }

    // No folder of this build is a toolbox folder (nothing sets isToolboxfolder), so no tip shows.
    public boolean removeToolboxTip() {
        return false;
    }

    // The App Library lies right of the last desktop page: a swipe past that page slides it in
    // over the wallpaper; Back or Home put it away.
    void showAppLibrary() {
        if (!SettingData.getAppLibraryEnable(this)) {
            return;
        }
        if (mLibraryController == null) {
            mLibraryController = new LibraryController(this);
        } else {
            // Shown again: the apps are read anew, and the model's refresh_library rebuilds the
            // library, so its suggestions and recent installs are current.
            mModel.loadAllApps(this);
        }
        View library = mLibraryController.getLibraryLayout();
        if (library.getParent() == null) {
            mDragLayer.addView(library, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        library.setVisibility(View.VISIBLE);
        library.setTranslationX(mDragLayer.getWidth());
        library.animate().translationX(0f).setDuration(300).start();
        mLauncherView.setVisibility(View.INVISIBLE);
    }

    // Stays attached once built, so it keeps following .refresh_library.
    boolean hideAppLibrary() {
        if (mLibraryController == null || mLibraryController.getLibraryLayout().getVisibility() != View.VISIBLE) {
            return false;
        }
        mLibraryController.getLibraryLayout().setVisibility(View.GONE);
        mLauncherView.setVisibility(View.VISIBLE);
        return true;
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

    // Guest mode without a password: the security settings are where one is set.
    static void openSecuritySettings(Launcher launcher) {
        ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(launcher);
    }

    // The iOS-style review request: Go opens the launcher's store page, Later puts it off.
    static void showRateDialog(Launcher launcher) {
        PromptDialog dialog = new PromptDialog(launcher);
        dialog.setContent("Enjoying the launcher? Rate it on Google Play.",
                new GooglePlayClickListener(launcher, "https://play.google.com/store/apps/details?id="
                        + launcher.getPackageName(), dialog), new LaterClickListener(dialog));
        dialog.show();
    }

    static void performLongPressFeedback(Launcher launcher) {
        // A long press on an edit-toolbar button is felt; its click still follows (the hooks return false).
        launcher.mWorkspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    // The drawer has closed: the workspace is back.
    static void showWorkspaceAfterDrawer(Launcher launcher) {
        launcher.mStateAnimation = null;
        launcher.mWorkspace.setVisibility(View.VISIBLE);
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
