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

// Tells the user about running a second copy of an app; Go hands over to the listener.
public class ParallelSpaceTipsDialog extends Dialog {
    private OnGoButtonOnclickListener mGoListener;

    public ParallelSpaceTipsDialog(Context context) {
        super(context);
    }

    public void setOnGoButtonOnclickListener(OnGoButtonOnclickListener listener) {
        mGoListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Utilities.pxFromDp(20, getContext().getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        content.setBackground(bg);

        TextView title = new TextView(getContext());
        title.setText("Parallel space");
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        TextView message = new TextView(getContext());
        message.setText("Run two accounts of the same app side by side.");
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
            mGoListener.onGoButtonClick();
        } else {
            dismiss();
        }
    }

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }
}
