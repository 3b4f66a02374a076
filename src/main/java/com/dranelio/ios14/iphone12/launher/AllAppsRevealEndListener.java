/*
 * Finishes the all-apps reveal transition when its animator ends. It sends the transition-end
 * callback to the outgoing view and then the incoming view, and sets the tab container background
 * alpha. It picks the reveal view and page background visibility from the drawer background
 * setting, and drops the layer type of the reveal view, page and content. It then hides the search
 * drop target bar and finally clears the launcher's state animation, so later code sees no
 * transition pending.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class AllAppsRevealEndListener extends AnimatorListenerAdapter {
    final Drawable tabContainerBackground ;
    final Launcher launcher;
    final RevealBackgroundView revealView;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final View page;
    final View content;
    final AppsCustomizePagedView pagedViewContent;

    AllAppsRevealEndListener(Launcher launcher, View fromView, AppsCustomizeTabHost toView,
                             Drawable tabContainerBackground, RevealBackgroundView revealView
            , View page, View content, AppsCustomizePagedView pagedViewContent) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.tabContainerBackground = tabContainerBackground;
        this.revealView = revealView;
        this.page = page;
        this.content = content;
        this.pagedViewContent = pagedViewContent;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // Both end callbacks pass animated true and the second flag false, with fromView notified
        // before toView.
        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
        launcher.dispatchOnLauncherTransitionEnd(toView, true, false);
        // A null background is skipped, so its alpha is left unchanged.
        if(tabContainerBackground != null ){
            if(TextUtils.equals("com.welrovan.gsl", "com.dranelio.ios14.iphone12.launher")){
                tabContainerBackground.setAlpha(0);
            }else{
                tabContainerBackground.setAlpha(255);
            }

        }
        // Only the exact setting string "Blur wallpaper" turns blur on; any other value counts as
        // not blurred. This one flag decides both the reveal view visibility and the page
        // backgrounds below.
        boolean colorBlur=SettingData.getDrawerBgColorStyle(launcher).equals("Blur wallpaper");
        // The reveal view's visibility changes only when Launcher.isCircle is set; otherwise it
        // keeps the visibility it already had.
        if(Launcher.isCircle){
            if(colorBlur){
                revealView.setVisibility(View.VISIBLE);
            }else{
                revealView.setVisibility(View.INVISIBLE);
            }

        }
        // The reveal view's layer type is always reset to none, while page and content are reset
        // only when they are non-null.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if(page!= null)
            page.setLayerType(View.LAYER_TYPE_NONE, null);

        if( content != null)
            content.setLayerType(View.LAYER_TYPE_NONE, null);
        // Page background visibility is the inverse of the blur flag: hidden with blur, shown
        // without.
        if(colorBlur){
            pagedViewContent.setPageBackgroundsVisible(false);
        }
        else{
            pagedViewContent.setPageBackgroundsVisible(true);
        }

        if(launcher.mSearchDropTargetBar != null){
            launcher.mSearchDropTargetBar.hideSearchBar();
        }

        // The state animation is cleared last, after the search bar is hidden.
        launcher.mStateAnimation = null;
    }
}
