package com.dranelio.ios14.iphone12.launher.antibug.config;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the crash screen offers: a restart button and the activity it restarts, and an optional
 * error image. It travels to the crash screen as an intent extra.
 */
public final class AntiBugConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean mShowRestartButton;
    private final Class<? extends Activity> mRestartActivityClass;
    private final Integer mErrorDrawable;

    public AntiBugConfig(boolean showRestartButton, Class<? extends Activity> restartActivityClass,
            Integer errorDrawable) {
        this.mShowRestartButton = showRestartButton;
        this.mRestartActivityClass = restartActivityClass;
        this.mErrorDrawable = errorDrawable;
    }

    public boolean isShowRestartButton() {
        return mShowRestartButton;
    }

    // Null when no activity of the app could be found to restart.
    public Class<? extends Activity> getRestartActivityClass() {
        return mRestartActivityClass;
    }

    // Null means the crash screen keeps its layout's own image.
    public Integer getErrorDrawable() {
        return mErrorDrawable;
    }
}
