/*
 * Shows a SimpleDropDownAdapter's items in a PopupWindow under an anchor and reports the chosen
 * item to one OnDropDownListener. The popup is built on the first toggle and kept for later ones.
 * Setting an adapter clears it, so the next toggle builds a popup around that adapter. A tap on
 * the view itself toggles the list, anchored to the view.
 */
package com.dranelio.ios14.iphone12.launher.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

// A menu button: a tap shows its adapter's items in a drop-down under it.
public class SimpleSpinner extends ImageView {

    public interface OnDropDownListener {
        void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item);
    }

    private SimpleDropDownAdapter mAdapter;
    private OnDropDownListener mListener;
    private PopupWindow mPopup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggleDropDownList(this));
    }

    public void setSpinnerAdapter(SimpleDropDownAdapter adapter) {
        mAdapter = adapter;
        mPopup = null;
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mListener = listener;
    }

    public boolean isDropDownShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void toggleDropDownList(View anchor) {
        // A toggle while the list is shown only closes it.
        if (isDropDownShowing()) {
            mPopup.dismiss();
            return;
        }
        if (mAdapter == null) {
            return;
        }
        if (mPopup == null) {
            ListView list = new ListView(getContext());
            list.setAdapter(mAdapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                mPopup.dismiss();
                SimpleDropDownAdapter.DropDownItem item = mAdapter.getItem(position);
                if (mListener != null) {
                    mListener.onDropDownItemClick(item);
                }
            });
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xF2FFFFFF);
            bg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            list.setBackground(bg);
            // The width is 220 dp in pixels, so at density 3.0 it is 660 px; the height wraps the
            // list.
            int width = (int) (220 * getResources().getDisplayMetrics().density);
            mPopup = new PopupWindow(list, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The background drawable is transparent, so the list's rounded background shows. The
            // popup is focusable, from the constructor's last argument, and closes on touches
            // outside it.
            mPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPopup.setOutsideTouchable(true);
        }
        mPopup.showAsDropDown(anchor);
    }
}
