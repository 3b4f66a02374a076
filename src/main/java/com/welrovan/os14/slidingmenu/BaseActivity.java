/*
 * Hosts the launcher under a sliding side menu. onCreate picks a theme from the stored launcher
 * model and night mode, then inflates the behind view. It then either installs a SidebarFragment
 * with sliding enabled, or turns sliding off. Open, state and scroll events go to listener objects
 * that hold this activity, and SidebarOpenListener reads mFrag to reach the fragment. An exit
 * broadcast receiver registered in onCreate is released in onDestroy. The back key first removes a
 * Facebook ad banner from the open menu before default handling.
 */
package com.welrovan.os14.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.charging.views.FacebookAdRecommendView;
import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.Utilities;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.welrovan.os14.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    private int mTitleRes = R.string.app_name;
    protected Fragment mFrag;
    protected BroadcastReceiver mExitBroadcastReceiver;
    public int mBackgroundAlpha;
    public int tempAlpha;
    /**
     * Static, so every instance and other classes see the value from the latest onCreate; the iOS
     * build forces it true regardless of the stored setting.
     */
    public static boolean isSideBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String modeInfo = SettingData.getLauncherModel(this);
        boolean isNightMode = SettingData.getNightModeEnable(this);
        // modeInfo must not be null, since a Java switch on a null String throws
        // NullPointerException. A model matching no case, or the normal model in day mode, calls
        // no setTheme and keeps the theme the activity already had.
        switch (modeInfo) {
            case "launcher_model_normal":
                if (isNightMode) {
                    setTheme(R.style.LauncherTheme_Normal_Night);
                }
                break;
            case "launcher_model_ios":
                setTheme(isNightMode ? R.style.LauncherTheme_Ios_Night : R.style.LauncherTheme_Ios_Day);
                break;
            case "launcher_model_s10":
                setTheme(isNightMode ? R.style.LauncherTheme_S10_Night : R.style.LauncherTheme_S10_Day);
                break;
        }

        setTitle(this.mTitleRes);

        // The theme is chosen above, before this inflation, so the behind layout picks up the
        // selected style.
        setBehindContentView(getLayoutInflater().inflate(R.layout.sidebar_behind, null));

        isSideBar = SettingData.getDesktopEnableSideBar(this);
        if (Utilities.IS_IOS_LAUNCHER) {
            isSideBar = true;
        }
        if (isSideBar) {
            // The fragment replaces whatever sits in R.id.menu_frame, a container that must exist
            // in the view tree when the transaction runs; when isSideBar is false, mFrag stays
            // null.
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            this.mFrag = new SidebarFragment();
            t.replace(R.id.menu_frame, this.mFrag);
            t.commit();
        }

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        if (isSideBar) {
            // The touch mode and offset here, and the scroll scale below, are passed to
            // SlidingMenu as given.
            sm.setTouchModeBehind(1);
            sm.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.sidebar_offset));
            String style = SettingData.getSidebarStyle(this);
            if (TextUtils.equals(style, "not full screen")) {
                sm.setTouchMargin(R.dimen.sidebar_touch_margin, 0);
            }
            sm.setSlidingEnabled(true);
        } else {
            // With no sidebar, the touch margin is set to the display width and sliding is
            // disabled. The width comes from getRealSize, or from getSize when that throws an
            // Error.
            Display display = getWindowManager().getDefaultDisplay();
            if (display != null) {
                Point point = new Point();
                try {
                    display.getRealSize(point);
                } catch (Error e) {
                    display.getSize(point);
                }

                DisplayMetrics metric = new DisplayMetrics();
                display.getMetrics(metric);
                sm.setTouchMargin(0, point.x);
            }
            sm.setTouchModeAbove(2);
            sm.setSlidingEnabled(false);
        }
        sm.setBehindScrollScale(1.1f);
        sm.setOnOpenListener(new SidebarOpenListener(this));
        sm.setStateListener(new SidebarStateListener(this));
        sm.setScrollListener(new SidebarEventListener(this));

        // 把背景颜色改变成自己需要的
        setDesktopColorWallpaper();
        // Registered here and unregistered in onDestroy; the receiver keeps a reference to this
        // activity.
        this.mExitBroadcastReceiver = new SidebarExitReceiver(this);
        this.registerReceiver(this.mExitBroadcastReceiver, new IntentFilter("com.dranelio.ios14.iphone12.launher.broadcast.action_exit_launcher"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering, such as a receiver already removed, are ignored, and
        // nulling the field makes a second call skip the block.
        if (this.mExitBroadcastReceiver != null) {
            try {
                this.unregisterReceiver(this.mExitBroadcastReceiver);
            } catch (Exception e) {
            }
            this.mExitBroadcastReceiver = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a back key while the menu is open is examined. If the banner is found and its
            // parent is not a RecyclerView, it is detached and the event consumed, so the menu
            // stays open; otherwise the superclass handles the key.
            if (getSlidingMenu().isMenuShowing()) {
                SlidingMenu sidebar = getSlidingMenu();
                if (sidebar != null) {
                    View facebookBannerView = sidebar.findViewById(R.id.facebook_ad_view_root);
                    if (facebookBannerView != null && facebookBannerView instanceof FacebookAdRecommendView) {
                        ViewParent bannerParent = facebookBannerView.getParent();
                        if (bannerParent != null && !(bannerParent instanceof RecyclerView)) {
                            ((ViewGroup) bannerParent).removeView(facebookBannerView);
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public final void setDesktopColorWallpaper() {
        SlidingMenu sm = getSlidingMenu();
        int color = SettingData.getDesktopKKColorWallpaper(this);
        // tempAlpha keeps only the alpha channel, e.g. a stored 0x80FFFFFF gives 128, while the
        // full color becomes the menu background.
        tempAlpha = Color.alpha(SettingData.getDesktopKKColorWallpaper(this));
        sm.setBackgroundColor(color);
    }
}
