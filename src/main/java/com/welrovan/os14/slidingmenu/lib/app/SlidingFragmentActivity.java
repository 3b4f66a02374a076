package com.welrovan.os14.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

/**
 * Activity whose window shows a SlidingMenu: setContentView fills the menu's content side and
 * setBehindContentView its menu side. It also hosts the fragments of the menu.
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;
    private boolean mMenuAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        attachMenu();
    }

    // The menu joins the window with the first content, so a theme set in onCreate still applies.
    private void attachMenu() {
        if (!mMenuAttached) {
            mMenuAttached = true;
            super.setContentView(mSlidingMenu);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        mSlidingMenu.setContent(view);
        attachMenu();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    public void setBehindContentView(View view) {
        mSlidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Before the menu is in the window, its views (e.g. a fragment container) are found there.
        if (!mMenuAttached && mSlidingMenu != null) {
            return mSlidingMenu.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open menu first.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.hideMenu(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
