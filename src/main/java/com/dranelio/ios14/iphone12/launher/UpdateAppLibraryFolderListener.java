package com.dranelio.ios14.iphone12.launher;

import android.view.View;

import java.util.ArrayList;

// Told when an App Library folder's items were put in a new order.
interface UpdateAppLibraryFolderListener {
    void updateAppLibraryFolder(ArrayList<View> itemsInReadingOrder);
}
