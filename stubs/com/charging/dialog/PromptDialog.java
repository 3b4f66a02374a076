// Stand-in for the charging SDK's PromptDialog.
package com.charging.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    public PromptDialog(Context context) {
        super(context);
    }

    // A message above a Go and a Later button.
    public void setContent(CharSequence message, View.OnClickListener go, View.OnClickListener later) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        Button goButton = new Button(getContext());
        goButton.setText("Go");
        goButton.setOnClickListener(go);
        root.addView(goButton);
        Button laterButton = new Button(getContext());
        laterButton.setText("Later");
        laterButton.setOnClickListener(later);
        root.addView(laterButton);
        setContentView(root);
    }

    public void dismissDialog() {
        dismiss();
    }
}
