package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

import java.util.ArrayList;

// A folder on the desktop: a square preview of its first items over the folder's name. The
// preview is drawn by the provider of the current style; the open panel is mFolder.
public class FolderIcon extends LinearLayout implements FolderInfo.FolderListener {
    Launcher mLauncher;
    Folder mFolder;
    FolderInfo mInfo;
    FolderPreviewStyleProvider mPreviewProvider;
    // 0 until a provider is chosen; then 1 clipped, 2 fan, 3 line, 4 grid 2x2, 5 grid 3x2, 6 grid 3x3.
    int mPreViewStyle = 0;
    final View mPreviewView;
    final TextView mFolderName;
    private final int mPreviewSize;
    private final ArrayList<Bitmap> mPreviewIcons = new ArrayList<>();

    public FolderIcon(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        mPreviewSize = Utilities.getIconSize(context);
        mPreviewView = new View(context);
        addView(mPreviewView, new LayoutParams(mPreviewSize, mPreviewSize));
        mFolderName = new TextView(context);
        mFolderName.setTextColor(0xFFFFFFFF);
        mFolderName.setTextSize(12);
        mFolderName.setSingleLine();
        mFolderName.setEllipsize(TextUtils.TruncateAt.END);
        mFolderName.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mFolderName, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Builds the icon and its folder panel for the info; the views are made in code.
    public static FolderIcon fromXml(Launcher launcher, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.setTag(info);
        icon.mFolderName.setText(info.title);
        icon.setContentDescription(info.title);
        icon.setPreviewBackground(info);
        Folder folder = Folder.fromXml(launcher);
        folder.setDragController(launcher.getDragController());
        folder.mFolderIcon = icon;
        folder.bind(info);
        icon.mFolder = folder;
        info.addListener(icon);
        return icon;
    }

    // Stops this icon and its folder from following the info, for an icon that is thrown away.
    void unbind() {
        mInfo.removeListener(this);
        mInfo.removeListener(mFolder);
    }

    public Folder getFolder() {
        return mFolder;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    float getPreviewSize() {
        return mPreviewSize;
    }

    Bitmap getIcon(ShortcutInfo item) {
        return item.getIcon(LauncherAppState.getInstance().getIconCache());
    }

    void setTitle(CharSequence title) {
        mFolderName.setText(title);
        setContentDescription(title);
    }

    // Make-cover folders sit on a rounded tile of the folder preview colour; the others show
    // their items alone.
    public void setPreviewBackground(FolderInfo info) {
        if (info.isMakefolder) {
            GradientDrawable tile = new GradientDrawable();
            tile.setCornerRadius(mPreviewSize * 0.22f);
            tile.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
            mPreviewView.setBackground(tile);
        } else {
            mPreviewView.setBackground(null);
        }
        invalidate();
    }

    FolderPreviewStyleProvider getPreviewProvider() {
        if (mPreviewProvider == null || mPreViewStyle == 0) {
            int count = mInfo.contents.size();
            if (!mInfo.isMakefolder) {
                mPreViewStyle = count <= 3 ? 3 : 2;
            } else if (Utilities.IS_IOS_LAUNCHER) {
                // The grid styles, whose pages FolderCloseAnimatorListener slides, fit the items on
                // the folder's last page: 2x2 up to four, 3x2 up to six, else 3x3.
                int onLastPage = (count - 1) % FolderPagedView.PER_PAGE + 1;
                mPreViewStyle = onLastPage <= 4 ? 4 : onLastPage <= 6 ? 5 : 6;
            } else {
                // An added item animates only into a visible slot: the fan shows three, the clipped four.
                mPreViewStyle = count <= 3 ? 2 : 1;
            }
            switch (mPreViewStyle) {
                case 1:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleClippedProvider(this);
                    break;
                case 2:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleFanProvider(this);
                    break;
                case 3:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleLineProvider(this);
                    break;
                case 4:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider(this);
                    break;
                case 5:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider(this);
                    break;
                default:
                    mPreviewProvider = new FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider(this);
                    break;
            }
        }
        return mPreviewProvider;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mInfo == null) {
            return;
        }
        FolderPreviewStyleProvider provider = getPreviewProvider();
        mPreviewIcons.clear();
        for (int i = 0; i < mInfo.contents.size() && i < provider.getMaxItems(); i++) {
            mPreviewIcons.add(getIcon(mInfo.contents.get(i)));
        }
        canvas.save();
        canvas.translate(mPreviewView.getLeft(), mPreviewView.getTop());
        provider.drawPreview(canvas, mPreviewIcons, mPreviewSize);
        canvas.restore();
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        // The style may depend on the number of items, so it is chosen again.
        if (mPreviewProvider == null || !mPreviewProvider.mAnimating) {
            mPreviewProvider = null;
            mPreViewStyle = 0;
        }
        int index = mInfo.contents.indexOf(item);
        FolderPreviewStyleProvider provider = getPreviewProvider();
        // An item that lands among the visible ones moves into its place.
        if (isShown() && index >= 0 && index < provider.getMaxItems()) {
            provider.animateItemIn(index, Math.min(mInfo.contents.size(), provider.getMaxItems()), mPreviewSize, null);
        }
        invalidate();
    }

    @Override
    public void onRemove(ShortcutInfo item, boolean animate) {
        mPreviewProvider = null;
        mPreViewStyle = 0;
        invalidate();
    }
}
