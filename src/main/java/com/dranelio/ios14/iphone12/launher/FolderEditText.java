package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Activity activity;
    private Folder mFolder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFolder(Folder folder) {
        this.mFolder = folder;
    }

    /**
     * Back is caught before the IME consumes it and ends name editing. The event still
     * goes to super. setFolder must have been called first.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.mFolder.doneEditingFolderName();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public final void showSoftInputFromWindow(Activity from) {
        this.activity = from;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // The activity is kept so the mode can be reset on blur.
        from.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only after showSoftInputFromWindow has stored an activity. SOFT_INPUT_STATE_ALWAYS_HIDDEN
        // hides the keyboard once focus leaves.
        if (!focused && this.activity != null) {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
