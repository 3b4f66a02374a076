package com.dranelio.ios14.iphone12.launher.library;

import android.view.View;

import com.dranelio.ios14.iphone12.launher.Launcher;
import com.dranelio.ios14.iphone12.launher.OSAppLibraryLayout;

// Owns the App Library page: builds it once and rebuilds its folders on refresh.
public class LibraryController {

    public interface LibraryLayoutImpl {
        View getContent();
    }

    private final Launcher mLauncher;
    private OSAppLibraryLayout mLibraryLayout;

    public LibraryController(Launcher launcher) {
        mLauncher = launcher;
    }

    public OSAppLibraryLayout getLibraryLayout() {
        if (mLibraryLayout == null) {
            mLibraryLayout = new OSAppLibraryLayout(mLauncher);
            mLibraryLayout.refresh();
        }
        return mLibraryLayout;
    }

    public void refresh() {
        if (mLibraryLayout != null) {
            mLibraryLayout.refresh();
        }
    }
}
