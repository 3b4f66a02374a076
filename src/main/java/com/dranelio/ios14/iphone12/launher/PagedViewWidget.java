/*
 * A widget preview cell built in code. applyFromAppWidgetProviderInfo tags the view with the
 * provider info and sets its label, applyPreview sets the image, and getPreviewSize reports the
 * image's laid-out size.
 */
package com.dranelio.ios14.iphone12.launher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// One cell of a widget page: the preview image over the widget's name and span.
final class PagedViewWidget extends LinearLayout {
    final ImageView mWidgetImage;
    final TextView mWidgetName;

    PagedViewWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mWidgetImage = new ImageView(context);
        mWidgetImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A height of 0 with weight 1 gives the image all the height that the name line leaves
        // over.
        addView(mWidgetImage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mWidgetName = new TextView(context);
        mWidgetName.setGravity(Gravity.CENTER);
        mWidgetName.setTextColor(0xFFFFFFFF);
        mWidgetName.setSingleLine();
        addView(mWidgetName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int spanX, int spanY) {
        setTag(info);
        // The label joins the provider's name and its span; a 2 by 1 widget named Clock shows
        // "Clock 2×1".
        mWidgetName.setText(info.loadLabel(getContext().getPackageManager()) + " " + spanX + "\u00d7" + spanY);
    }

    void applyPreview(Bitmap preview) {
        // A null preview leaves the image as it was, so a reused cell keeps its earlier bitmap.
        if (preview != null) {
            mWidgetImage.setImageBitmap(preview);
        }
    }

    int[] getPreviewSize() {
        // Both values are 0 until the image has been laid out.
        return new int[] {mWidgetImage.getWidth(), mWidgetImage.getHeight()};
    }
}
