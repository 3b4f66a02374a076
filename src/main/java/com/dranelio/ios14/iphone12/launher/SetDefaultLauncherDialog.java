/*
 * A Dialog whose views are all made in onCreate: a white rounded column holding a title, a message
 * and a Go button. Title and message are fixed at construction. The Go listener is read at tap
 * time, so it can be set before or after show.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Asks the user to make this app the default home screen; Go hands over to the listener.
public class SetDefaultLauncherDialog extends Dialog {
    /**
     * Stays null until it is set; once it is set, Go no longer closes the dialog itself.
     */
    private OnGoButtonOnclickListener mGoListener;
    private final String mTitle;
    private final String mMessage;

    public SetDefaultLauncherDialog(Context context) {
        this(context, "Set as default launcher", "Keep your home screen: choose this launcher as the default Home app.");
    }

    // ParallelSpaceTipsDialog is this dialog with its own texts.
    protected SetDefaultLauncherDialog(Context context, String title, String message) {
        super(context);
        mTitle = title;
        mMessage = message;
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mGoListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pad serves as the padding, half of it as the corner radius, and half as the message's
        // top and bottom gap; if pad is 40 px, the corners are 20 px and the message has 20 px
        // above and below.
        int pad = Utilities.pxFromDp(20, getContext().getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        content.setBackground(bg);

        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView message = new TextView(getContext());
        message.setText(mMessage);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, pad / 2, 0, pad / 2);
        content.addView(message);

        Button go = new Button(getContext());
        go.setText("Go");
        go.setOnClickListener(this::onGoClick);
        content.addView(go);
        setContentView(content);
    }

    void onGoClick(View view) {
        if (mGoListener != null) {
            // The listener then has to dismiss the dialog itself, because Go leaves it open in
            // this case.
            mGoListener.onGoButtonClick();
        } else {
            dismiss();
        }
    }

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }
}
