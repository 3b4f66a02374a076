package com.dranelio.ios14.iphone12.launher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dranelio.ios14.iphone12.launher.anim.BezierInterpolator;
import com.dranelio.ios14.iphone12.launher.drawable.RoundCornerDrawable;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.dranelio.ios14.iphone12.launher.widget.SimpleDropDownAdapter;
import com.dranelio.ios14.iphone12.launher.widget.SimpleSpinner;
import com.welrovan.os14.ripple.layout.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;

// The open folder: a scrim over the screen with a panel in its middle. The panel holds the
// editable name, the add, colour and menu buttons, and the items: on pages of 3 x 3 in the iOS
// style (mFolderPagedView), otherwise in one scrolling grid of 4 columns (mContent).
// The views are made in code.
public class Folder extends FrameLayout implements FolderInfo.FolderListener {
    private static final int COUNT_X = 4;
    private static final int MAX_ROWS = 4;

    Launcher mLauncher;
    FolderInfo mInfo;
    FolderIcon mFolderIcon;
    // 0 closed, 1 animating, 2 open.
    int mState = 0;
    View mFolderView;
    FolderPagedView mFolderPagedView;
    CellLayout mContent;
    SimpleSpinner mActionMenu;
    boolean isOSAppLibraryFolder = false;
    boolean isOnlyRead = false;
    UpdateAppLibraryFolderListener updateAppLibraryFolderListener;
    Runnable onCompleteRunnable;
    final ArrayList<View> mItemsInReadingOrder = new ArrayList<>();
    boolean mItemsInvalidated = true;
    // Live reorder: the free place and where the drag wants it, by rank (paged) or cell.
    int mEmptyCellRank = -1;
    int mTargetRank = -1;
    final int[] mEmptyCell = new int[] {-1, -1};
    final int[] mTargetCell = new int[] {-1, -1};

    // Drags that start in the folder go through it.
    private DragController mDragController;
    private final FolderEditText mFolderName;
    private final View mAddButton;
    private final View mColorButton;
    private final RippleView mMenuRipple;
    private ScrollView mScrollView;
    private FolderAutoScrollHelper mAutoScrollHelper;
    private final int mCellWidth;
    private final int mCellHeight;
    private boolean mIsEditingName = false;
    private boolean mDeferDropAfterUninstall = false;
    Runnable mDeferredAction;
    private final OnAlarmListener mReorderAlarmListener = new FolderReorderAlarmListener(this);
    private final OnAlarmListener mOnExitAlarmListener = new FolderExitAlarmListener(this);
    private final Runnable mReorderAlarm = () -> mReorderAlarmListener.onAlarm();
    private final Runnable mOnExitAlarm = () -> mOnExitAlarmListener.onAlarm();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
        int iconSize = Utilities.getIconSize(context);
        mCellWidth = (int) (iconSize * 1.4f);
        mCellHeight = (int) (iconSize * 1.6f);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        // A tap on the scrim around the panel closes the folder.
        setBackground(new ColorDrawable(0x66000000));
        setOnClickListener(v -> mLauncher.closeFolder());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setClickable(true);
        RoundCornerDrawable panelBg = new RoundCornerDrawable();
        panelBg.setRadius(24 * density);
        // The default colour has alpha 0 (none picked): the panel is then plain white, so it
        // hides the desktop behind it.
        int color = SettingData.getFolderBackgroundColor(context);
        panelBg.setColor(Color.alpha(color) == 0 ? 0xFFFFFFFF : color);
        panel.setBackground(panelBg);
        mFolderView = panel;
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFolderName = new FolderEditText(context);
        mFolderName.setFolder(this);
        mFolderName.setBackground(null);
        mFolderName.setTextSize(20);
        mFolderName.setTextColor(textColorFor(SettingData.getFolderBackgroundColor(context)));
        mFolderName.setSingleLine();
        mFolderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mFolderName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // No cut/copy toolbar over the name.
        mFolderName.setCustomSelectionActionModeCallback(new FolderNameActionModeCallback(this));
        // The name is edited only after a tap on it.
        mFolderName.setFocusable(false);
        mFolderName.setOnClickListener(v -> startEditingFolderName());
        mFolderName.setOnEditorActionListener((v, actionId, event) -> {
            doneEditingFolderName();
            return true;
        });
        header.addView(mFolderName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        int button = (int) (40 * density);
        mAddButton = makeButton(android.R.drawable.ic_menu_add);
        mAddButton.setOnClickListener(new FolderAddAppsClickListener(this));
        header.addView(mAddButton, new LinearLayout.LayoutParams(button, button));
        mColorButton = makeButton(android.R.drawable.ic_menu_edit);
        mColorButton.setOnClickListener(new FolderColorClickListener(this));
        header.addView(mColorButton, new LinearLayout.LayoutParams(button, button));

        // The menu opens when the ripple on its button has played; the spinner itself takes no
        // touches so they reach the ripple.
        mMenuRipple = new RippleView(context);
        mActionMenu = new SimpleSpinner(context);
        mActionMenu.setImageResource(android.R.drawable.ic_menu_more);
        mActionMenu.setOnClickListener(null);
        mActionMenu.setClickable(false);
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<>();
        items.add(new SimpleDropDownAdapter.DropDownItem(0, context.getString(R.string.folder_menu_add_apps), true, android.R.drawable.ic_menu_add));
        items.add(new SimpleDropDownAdapter.DropDownItem(1, context.getString(R.string.folder_menu_sort), true, android.R.drawable.ic_menu_sort_alphabetically));
        items.add(new SimpleDropDownAdapter.DropDownItem(2, context.getString(R.string.folder_menu_make_cover), true, android.R.drawable.ic_menu_gallery));
        items.add(new SimpleDropDownAdapter.DropDownItem(3, context.getString(R.string.folder_menu_color), true, android.R.drawable.ic_menu_edit));
        mActionMenu.setSpinnerAdapter(new SimpleDropDownAdapter(context, items));
        mActionMenu.setOnDropDownListener(new FolderMenuItemListener(this));
        mMenuRipple.addView(mActionMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuRipple.setOnRippleCompleteListener(new FolderMenuToggleListener(this));
        header.addView(mMenuRipple, new LinearLayout.LayoutParams(button, button));

        if (Utilities.IS_IOS_LAUNCHER) {
            mFolderPagedView = new FolderPagedView(context);
            panel.addView(mFolderPagedView, new LinearLayout.LayoutParams(FolderPagedView.COUNT_X * mCellWidth,
                    FolderPagedView.COUNT_Y * mCellHeight));
        } else {
            // The grid sits in a frame so the scroll view leaves it its full height.
            mContent = new CellLayout(context);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(mContent, new FrameLayout.LayoutParams(COUNT_X * mCellWidth, mCellHeight));
            mScrollView = new ScrollView(context);
            mScrollView.setVerticalScrollBarEnabled(false);
            mScrollView.addView(frame);
            mAutoScrollHelper = new FolderAutoScrollHelper(mScrollView);
            // The helper starts switched off; the folder's drags and touches drive it.
            mAutoScrollHelper.setEnabled(true);
            mScrollView.setOnTouchListener(mAutoScrollHelper);
            panel.addView(mScrollView, new LinearLayout.LayoutParams(COUNT_X * mCellWidth, mCellHeight));
        }
    }

    public static Folder fromXml(Launcher launcher) {
        return new Folder(launcher, null);
    }

    private View makeButton(int resId) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(resId);
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return v;
    }

    // Light text on dark panels, dark text on light ones.
    private static int textColorFor(int background) {
        return Color.alpha(background) > 0x40 && Color.luminance(background) < 0.5f ? 0xFFFFFFFF : 0xFF222222;
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public boolean isOpen() {
        return mState != 0;
    }

    public void bind(FolderInfo info) {
        mInfo = info;
        setTag(info);
        mFolderName.setText(info.title);
        // Read-only folders (the App Library's generated ones) offer no editing.
        int editVisibility = isOnlyRead ? View.GONE : View.VISIBLE;
        mAddButton.setVisibility(editVisibility);
        mColorButton.setVisibility(editVisibility);
        mMenuRipple.setVisibility(editVisibility);
        mFolderName.setEnabled(!isOnlyRead);
        placeInReadingOrder(new ArrayList<>(info.contents));
        // App Library folders have no desktop icon; the make-cover item (FolderMenuItemListener) sets
        // a detached one.
        if (mFolderIcon == null) {
            mFolderIcon = new FolderIcon(getContext());
        }
        // App Library folders are made again on each refresh, so they do not follow their info.
        if (!isOSAppLibraryFolder) {
            info.addListener(this);
        }
    }

    // Gives each item the place of its index in the list and shows the item views there.
    private void placeItems(ArrayList<ShortcutInfo> items) {
        // The view showing each item now: the first in reading order, as getViewForInfo finds it.
        IdentityHashMap<Object, View> shown = new IdentityHashMap<>();
        for (View v : itemViewsInReadingOrder()) {
            shown.putIfAbsent(v.getTag(), v);
        }
        ArrayList<View> views = new ArrayList<>();
        for (ShortcutInfo item : items) {
            View v = shown.get(item);
            views.add(v != null ? v : createItemView(item));
        }
        if (mFolderPagedView != null) {
            mFolderPagedView.arrangeChildren(views);
        } else {
            mContent.removeAllItems();
            setupContentForNumItems(items.size());
        }
        for (int rank = 0; rank < items.size(); rank++) {
            ShortcutInfo item = items.get(rank);
            if (mFolderPagedView != null) {
                int index = rank % FolderPagedView.PER_PAGE;
                item.screenId = rank / FolderPagedView.PER_PAGE;
                item.cellX = index % FolderPagedView.COUNT_X;
                item.cellY = index / FolderPagedView.COUNT_X;
            } else {
                item.screenId = 0;
                item.cellX = rank % COUNT_X;
                item.cellY = rank / COUNT_X;
                mContent.addViewToCellLayout(views.get(rank), -1, -1,
                        new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
            }
        }
        mItemsInvalidated = true;
    }

    // The grid gets as many rows as the items need; up to MAX_ROWS show without scrolling.
    private void setupContentForNumItems(int count) {
        int rows = Math.max(1, (count + COUNT_X - 1) / COUNT_X);
        mContent.setGridSize(COUNT_X, rows);
        mContent.getLayoutParams().height = rows * mCellHeight;
        mScrollView.getLayoutParams().height = Math.min(rows, MAX_ROWS) * mCellHeight;
        mContent.requestLayout();
        mScrollView.requestLayout();
    }

    private View createItemView(ShortcutInfo item) {
        BubbleTextView v = new BubbleTextView(getContext());
        v.applyFromShortcutInfo(item, LauncherAppState.getInstance().getIconCache());
        v.setTextColor(textColorFor(SettingData.getFolderBackgroundColor(getContext())));
        v.setShadowLayer(0f, 0f, 0f, 0);
        v.setOnClickListener(view -> {
            if (item.intent != null) {
                mLauncher.startActivitySafely(view, item.intent);
            }
        });
        v.setOnLongClickListener(this::beginDrag);
        return v;
    }

    // A long press picks the item up (DragController); its place stays free until the drop.
    private boolean beginDrag(View v) {
        if (isOSAppLibraryFolder) {
            return false;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        mEmptyCell[0] = lp.cellX;
        mEmptyCell[1] = lp.cellY;
        if (mFolderPagedView != null) {
            mEmptyCellRank = mFolderPagedView.getItemsInRankOrder().indexOf(v);
        }
        mInfo.contents.remove(v.getTag());
        mDragController.startDrag(this, v);
        return true;
    }

    // The item dropped on the panel takes the free place; places are then given out again.
    void onDrop(View v, DropTarget.DragObject d) {
        removeCallbacks(mReorderAlarm);
        removeCallbacks(mOnExitAlarm);
        autoScroll(MotionEvent.ACTION_UP, 0);
        if (mFolderPagedView != null) {
            mFolderPagedView.addItemView(v, mEmptyCellRank);
        } else {
            mContent.addViewToCellLayout(v, -1, -1, new CellLayout.LayoutParams(mEmptyCell[0], mEmptyCell[1], 1, 1), true);
        }
        // The icon draws the contents in list order, so the list takes the order shown.
        mInfo.contents.clear();
        mInfo.contents.addAll(itemsInReadingOrder());
        placeItems(mInfo.contents);
        mEmptyCellRank = -1;
        mEmptyCell[0] = -1;
        onDropCompleted(this, d, false, true);
    }

    // A drag near the top or bottom of the scrolling grid scrolls it.
    private void autoScroll(int action, float y) {
        if (mScrollView != null) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 0, y - mFolderView.getTop() - mScrollView.getTop(), 0);
            mAutoScrollHelper.onTouch(mScrollView, e);
            e.recycle();
        }
    }

    View mapOverItems(ItemOperator op) {
        for (View v : itemViewsInReadingOrder()) {
            if (op.evaluate((ItemInfo) v.getTag(), v)) {
                return v;
            }
        }
        return null;
    }

    private ArrayList<ShortcutInfo> itemsInReadingOrder() {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        for (View v : itemViewsInReadingOrder()) {
            items.add((ShortcutInfo) v.getTag());
        }
        return items;
    }

    private ArrayList<View> itemViewsInReadingOrder() {
        ArrayList<View> views = new ArrayList<>();
        if (mFolderPagedView != null) {
            for (View v : mFolderPagedView.getItemsInRankOrder()) {
                if (v != null) {
                    views.add(v);
                }
            }
        } else {
            for (int y = 0; y < mContent.getCountY(); y++) {
                for (int x = 0; x < mContent.getCountX(); x++) {
                    View v = mContent.getChildAt(x, y);
                    if (v != null) {
                        views.add(v);
                    }
                }
            }
        }
        return views;
    }

    public View getViewForInfo(ShortcutInfo item) {
        return mapOverItems(new FolderFindItemOperator(this, item));
    }

    public ArrayList<View> getItemsInReadingOrder() {
        if (mItemsInvalidated) {
            mItemsInReadingOrder.clear();
            mapOverItems(new FolderCollectItemsOperator(this));
            mItemsInvalidated = false;
        }
        return mItemsInReadingOrder;
    }

    // Folders the user sorted (their ids are in the sort set) go by title; the others keep the
    // order they show in. Places are then given out again without gaps.
    public void placeInReadingOrder(ArrayList<ShortcutInfo> items) {
        if (SettingData.getFolderSortSet(getContext()).contains(mInfo.id + "")) {
            Collections.sort(items, LauncherModel.getAppNameComparator());
        } else {
            Collections.sort(items, (a, b) -> a.screenId != b.screenId ? Long.compare(a.screenId, b.screenId)
                    : a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX);
        }
        placeItems(items);
    }

    public void updateItemLocationsInDatabaseBatch() {
        // The App Library's folders have negative ids and no rows in the table.
        if (mInfo.id < 0) {
            return;
        }
        for (ShortcutInfo item : mInfo.contents) {
            LauncherModel.moveItemInDatabase(getContext(), item, mInfo.id, item.screenId, item.cellX, item.cellY);
        }
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        ArrayList<ShortcutInfo> items = itemsInReadingOrder();
        items.add(item);
        placeItems(items);
        updateItemLocationsInDatabaseBatch();
    }

    @Override
    public void onRemove(ShortcutInfo item, boolean animate) {
        View v = getViewForInfo(item);
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        placeItems(itemsInReadingOrder());
    }

    public void animateOpen() {
        if (getParent() == null) {
            mLauncher.getDragLayer().addView(this, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(View.VISIBLE);
        mFolderView.setAlpha(0f);
        mFolderView.setScaleX(0.8f);
        mFolderView.setScaleY(0.8f);
        View content = mFolderPagedView != null ? mFolderPagedView : mContent;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // FolderPanelOpenListener resets the panel's layer only outside iOS mode, so only there is
        // one set.
        mFolderView.setLayerType(Utilities.IS_IOS_LAUNCHER ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_HARDWARE, null);
        content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The scrim fades in with the panel; FolderPanelOpenListener starts it at alpha 0.
        // Eases out: fast at first, settling into place.
        mFolderView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new BezierInterpolator(new PointF(0.2f, 0.8f), new PointF(0.2f, 1f)))
                .setUpdateListener(a -> {
                    if (getBackground() != null) {
                        getBackground().setAlpha((int) (255 * a.getAnimatedFraction()));
                    }
                })
                .setListener(new FolderPanelOpenListener(this))
                .withEndAction(new FolderLayerResetTask(this))
                .start();
        content.animate().alpha(1f).setDuration(300)
                .withEndAction(mFolderPagedView != null ? new FolderPagedViewLayerResetTask(this) : new FolderContentLayerResetTask(this))
                .start();
    }

    public void animateClosed() {
        // Without hardware acceleration no layer is made, so none is reset at the end.
        boolean isUnableHardware = !isHardwareAccelerated();
        if (!isUnableHardware) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (mIsEditingName) {
            doneEditingFolderName();
        }
        mFolderView.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(250)
                .setUpdateListener(a -> {
                    if (getBackground() != null) {
                        getBackground().setAlpha((int) (255 * (1f - a.getAnimatedFraction())));
                    }
                })
                .setListener(new FolderPanelCloseListener(this, isUnableHardware))
                .start();
    }

    // Open-animation end: focus goes to the first item.
    static void focusFirstItem(Folder folder) {
        ArrayList<View> views = folder.itemViewsInReadingOrder();
        if (!views.isEmpty()) {
            views.get(0).requestFocus();
        }
    }

    // Close-animation end: the panel leaves the drag layer and the next open starts on page 0.
    static void removeAfterClose(Folder folder) {
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        folder.clearFocus();
        if (folder.mFolderPagedView != null) {
            folder.mFolderPagedView.setCurrentPage(0);
        }
    }

    // Non-paged live reorder: the items from the free cell up to the target move one place
    // towards it, so the target becomes the free cell.
    static void realTimeReorder(Folder folder, int[] empty, int[] target) {
        CellLayout content = folder.mContent;
        int countX = content.getCountX();
        int from = empty[0] + empty[1] * countX;
        int to = target[0] + target[1] * countX;
        int step = to > from ? 1 : -1;
        int delay = 0;
        for (int rank = from + step; from != to && rank != to + step; rank += step) {
            View v = content.getChildAt(rank % countX, rank / countX);
            if (v != null && content.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                empty[0] = rank % countX;
                empty[1] = rank / countX;
                delay += 30;
            }
        }
        folder.mItemsInvalidated = true;
    }

    void sendCustomAccessibilityEvent(String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }

    void startEditingFolderName() {
        if (isOnlyRead || mIsEditingName) {
            return;
        }
        mIsEditingName = true;
        mFolderName.showSoftInputFromWindow(mLauncher);
        mFolderName.selectAll();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mFolderName, 0);
        // The buttons fade out while the name is edited.
        for (View v : new View[] {mAddButton, mColorButton, mMenuRipple}) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(150);
            fade.setAnimationListener(new FolderButtonHideListener(this, v));
            v.startAnimation(fade);
        }
    }

    // Back is seen on key down and up, so a second call finds editing already done.
    public void doneEditingFolderName() {
        if (!mIsEditingName) {
            return;
        }
        mIsEditingName = false;
        String title = mFolderName.getText().toString();
        mInfo.title = title;
        if (mFolderIcon != null) {
            mFolderIcon.setTitle(title);
        }
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        if (mInfo.id >= 0 && provider != null) {
            ContentValues values = new ContentValues();
            values.put(LauncherProvider.TITLE, title);
            provider.update(LauncherProvider.CONTENT_URI, values, LauncherProvider._ID + "=?",
                    new String[] {String.valueOf(mInfo.id)});
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mFolderName.getWindowToken(), 0);
        mFolderName.setFocusable(false);
        mFolderName.clearFocus();
        for (View v : new View[] {mAddButton, mColorButton, mMenuRipple}) {
            v.clearAnimation();
            v.setVisibility(View.VISIBLE);
        }
    }

    // A drag over the panel at x, y (in this view): after a pause the items make room there.
    public void onDragOver(DropTarget.DragObject d, int x, int y) {
        removeCallbacks(mOnExitAlarm);
        CellLayout layout = mFolderPagedView != null ? mFolderPagedView.getCurrentCellLayout() : mContent;
        Rect r = new Rect();
        offsetDescendantRectToMyCoords(layout, r);
        int cellX = Math.max(0, Math.min(layout.getCountX() - 1, (x - r.left) / Math.max(1, layout.getCellWidth())));
        int cellY = Math.max(0, Math.min(layout.getCountY() - 1, (y - r.top) / Math.max(1, layout.getCellHeight())));
        boolean moved;
        if (mFolderPagedView != null) {
            mTargetRank = mFolderPagedView.getCurrentPage() * FolderPagedView.PER_PAGE
                    + cellY * FolderPagedView.COUNT_X + cellX;
            moved = mEmptyCellRank >= 0 && mTargetRank != mEmptyCellRank;
        } else {
            mTargetCell[0] = cellX;
            mTargetCell[1] = cellY;
            moved = mEmptyCell[0] >= 0 && (mTargetCell[0] != mEmptyCell[0] || mTargetCell[1] != mEmptyCell[1]);
        }
        removeCallbacks(mReorderAlarm);
        if (moved) {
            postDelayed(mReorderAlarm, 150);
        }
        autoScroll(MotionEvent.ACTION_MOVE, y);
    }

    // The drag left the panel; if it does not come back soon the folder closes behind it.
    public void onDragExit(DropTarget.DragObject d) {
        removeCallbacks(mReorderAlarm);
        autoScroll(MotionEvent.ACTION_UP, 0);
        postDelayed(mOnExitAlarm, 400);
    }

    void completeDragExit() {
        post(new FolderDragExitCloseTask(this));
        mEmptyCellRank = -1;
        mEmptyCell[0] = -1;
        mEmptyCell[1] = -1;
    }

    // The item dragged out of this folder was dropped on target.
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // While an uninstall screen decides, the completion waits.
        if (mDeferDropAfterUninstall) {
            mDeferredAction = new FolderDeferredDropTask(this, target, d, isFlingToDelete, success);
            return;
        }
        // A failed drop puts the item back in the folder.
        if (!success && d != null && d.dragInfo instanceof ShortcutInfo && !mInfo.contents.contains(d.dragInfo)) {
            mInfo.add((ShortcutInfo) d.dragInfo);
        }
        mItemsInvalidated = true;
        updateItemLocationsInDatabaseBatch();
    }

    public void deferCompleteDropAfterUninstallActivity() {
        mDeferDropAfterUninstall = true;
    }

    public void onUninstallActivityReturned(boolean success) {
        mDeferDropAfterUninstall = false;
        post(new FolderRunDeferredDropTask(this));
    }

    void completeRunnable() {
        if (mDeferredAction != null) {
            mDeferredAction.run();
        }
    }
}
