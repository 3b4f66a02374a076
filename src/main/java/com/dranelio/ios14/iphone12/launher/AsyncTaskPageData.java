package com.dranelio.ios14.iphone12.launher;

import android.graphics.Bitmap;

import java.util.ArrayList;

// The items of one widget page and the previews generated for them.
final class AsyncTaskPageData {
    final int page;
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<>();
    final int maxImageWidth;
    final int maxImageHeight;
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            AsyncTaskCallback bgCallback, AsyncTaskCallback postCallback, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = new ArrayList<Object>(items);
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = bgCallback;
        this.postExecuteCallback = postCallback;
        this.widgetPreviewLoader = loader;
    }

    void cleanup(boolean cancelled) {
        // Previews of a cancelled load are never shown, so their memory is given back now.
        if (cancelled) {
            for (Bitmap b : generatedImages) {
                if (b != null) {
                    b.recycle();
                }
            }
        }
        generatedImages.clear();
    }
}
