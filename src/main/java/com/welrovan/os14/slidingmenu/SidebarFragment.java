/*
 * Builds the sidebar content: the iOS build returns a SidebarLayoutCustom, other builds a
 * SidebarContainerView themed by night mode, so each created view fills only one of the two
 * package-visible fields. SidebarOpenListener reads those fields to forward open events, and
 * onDestroy releases the container view.
 */
package com.welrovan.os14.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.SidebarLayoutCustom;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class SidebarFragment extends Fragment {
    SidebarContainerView containerView;
    SidebarLayoutCustom customLayout;
    private Context context;
    private boolean isLandscape = false;
    /**
     * Overwritten from SiderBarConfigActivity only in the non-iOS branch of onCreateView.
     */
    int sidebarMode = 3;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on context set in onCreate, which runs earlier.
        this.isLandscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because onCreateView and onDestroy use it; it comes from getActivity, so it
        // is null if the fragment is not attached.
        this.context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation, before either branch runs.
        SidebarContainerView.isLoaded = false;
        if (Utilities.IS_IOS_LAUNCHER) {
            customLayout = new SidebarLayoutCustom(context);
            return customLayout;
        } else {
            boolean isNightMode = SettingData.getNightModeEnable(context);
            containerView = new SidebarContainerView(context, isNightMode);
            sidebarMode = SiderBarConfigActivity.getSidebarMode(context);
            return containerView.getContentView();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the SidebarContainerView has a teardown call; the custom layout gets none.
        if (containerView != null) {
            containerView.onDestroy(context);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        return;
    }
}
