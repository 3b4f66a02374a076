package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

// Draws the preview image of a widget provider into a bitmap.
final class WidgetPreviewLoader {
    private final Context mContext;
    private int mPreviewWidth;
    private int mPreviewHeight;

    WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    // The widget pages hold widget providers only, so the cell sizes are not needed here.
    void setPreviewSize(int previewWidth, int previewHeight, PagedViewCellLayout widgetSpacingLayout) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
    }

    Bitmap getPreview(Object item) {
        Drawable d = null;
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int density = mContext.getResources().getDisplayMetrics().densityDpi;
            d = info.loadPreviewImage(mContext, density);
            if (d == null) {
                d = info.loadIcon(mContext, density);
            }
        }
        if (d == null || mPreviewWidth <= 0 || mPreviewHeight <= 0) {
            return null;
        }
        // Keep the drawable's aspect ratio and fit it into the preview box.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : mPreviewWidth;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : mPreviewHeight;
        float scale = Math.min(1f, Math.min(mPreviewWidth / (float) w, mPreviewHeight / (float) h));
        w = Math.max(1, (int) (w * scale));
        h = Math.max(1, (int) (h * scale));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }
}
