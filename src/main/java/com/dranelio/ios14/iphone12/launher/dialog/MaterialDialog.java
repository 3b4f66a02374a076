package com.dranelio.ios14.iphone12.launher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.drawable.RoundCornerDrawable;

/**
 * A card dialog with a title, a message and up to two text buttons, set up by chained calls and
 * built in code. It holds a Dialog rather than being one: Dialog.setTitle(int) returns void, and
 * the callers chain setTitle into setMessage. Button listeners dismiss the dialog themselves.
 */
public class MaterialDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mNegativeButton;
    private final TextView mPositiveButton;

    public MaterialDialog(Context context) {
        this.mContext = context;
        this.mDialog = new Dialog(context);
        this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, (int) (8 * density));
        RoundCornerDrawable card = new RoundCornerDrawable();
        card.setColor(Color.WHITE);
        card.setRadius(12 * density);
        root.setBackground(card);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextColor(0xDE000000);
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView);

        mMessageView = new TextView(context);
        mMessageView.setTextSize(15);
        mMessageView.setTextColor(0x8A000000);
        mMessageView.setPadding(0, (int) (12 * density), 0, 0);
        mMessageView.setVisibility(View.GONE);
        root.addView(mMessageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, (int) (16 * density), 0, 0);
        mNegativeButton = newButton(context, density);
        mPositiveButton = newButton(context, density);
        buttons.addView(mNegativeButton);
        buttons.addView(mPositiveButton);
        root.addView(buttons);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The card draws its own rounded background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView newButton(Context context, float density) {
        TextView button = new TextView(context);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(0xFF007AFF);
        int h = (int) (12 * density);
        button.setPadding(h, h, h, h);
        button.setVisibility(View.GONE);
        return button;
    }

    public MaterialDialog setTitle(int resId) {
        mTitleView.setText(mContext.getString(resId));
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mNegativeButton.setText(mContext.getString(resId));
        mNegativeButton.setOnClickListener(listener);
        mNegativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositiveButton.setText(mContext.getString(resId));
        mPositiveButton.setOnClickListener(listener);
        mPositiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
