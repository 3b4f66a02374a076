package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

// Draws the preview image of a widget provider (or the icon of a shortcut) into a bitmap.
final class WidgetPreviewLoader {
    private final Context mContext;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mIconSize;

    WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    void setPreviewSize(int previewWidth, int previewHeight, PagedViewCellLayout widgetSpacingLayout) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        // A shortcut preview is its icon, no wider than one cell.
        int cell = widgetSpacingLayout == null ? 0 : widgetSpacingLayout.estimateCellWidth(1);
        mIconSize = cell > 0 ? Math.min(cell, previewWidth) : previewWidth;
    }

    Bitmap getPreview(Object item) {
        Drawable d = null;
        int maxW = mPreviewWidth;
        int maxH = mPreviewHeight;
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int density = mContext.getResources().getDisplayMetrics().densityDpi;
            d = info.loadPreviewImage(mContext, density);
            if (d == null) {
                d = info.loadIcon(mContext, density);
            }
        } else if (item instanceof ResolveInfo) {
            PackageManager pm = mContext.getPackageManager();
            d = ((ResolveInfo) item).loadIcon(pm);
            maxW = maxH = Math.min(mIconSize, mPreviewHeight);
        }
        if (d == null || maxW <= 0 || maxH <= 0) {
            return null;
        }
        // Keep the drawable's aspect ratio and fit it into the preview box.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : maxW;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : maxH;
        float scale = Math.min(1f, Math.min(maxW / (float) w, maxH / (float) h));
        w = Math.max(1, (int) (w * scale));
        h = Math.max(1, (int) (h * scale));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }
}
