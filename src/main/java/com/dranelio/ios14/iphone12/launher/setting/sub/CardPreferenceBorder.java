/*
 * Draws a disabled spacer row between preference cards, reading top and bottom edge flags and an
 * optional height from XML attributes. The constructor reads the night-mode setting once, so
 * getView paints the border with the dark or light color chosen when this instance was built.
 * getView resizes and colors the border only when a non-zero height was given, and on every call
 * it shows or hides the two edges.
 */
package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.dranelio.ios14.iphone12.launher.R;
import com.dranelio.ios14.iphone12.launher.setting.data.SettingData;

public class CardPreferenceBorder extends Preference {
    private boolean isDark = false;
    private FrameLayout mBorder;
    private int mHeight;
    private boolean mTop;
    private boolean mBottom;

    public CardPreferenceBorder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The top and bottom flags default to shown; a height of 0 leaves the layout's own height.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CardPreferenceBorder);
        this.mTop = a.getBoolean(R.styleable.CardPreferenceBorder_cardTop, true);
        this.mBottom = a.getBoolean(R.styleable.CardPreferenceBorder_cardBottom, true);
        this.mHeight = a.getInt(R.styleable.CardPreferenceBorder_cardHeight, 0);
        a.recycle();

        setLayoutResource(R.layout.card_prefence_border);
        isDark = SettingData.getNightModeEnable(getContext());
        // Disabled and not selectable, so the row acts as a divider and does not respond to taps.
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        View cardTop = view.findViewById(R.id.card_top);
        if (this.mHeight != 0) {
            this.mBorder = (FrameLayout) view.findViewById(R.id.card_border);
            // The params are cast to AbsListView.LayoutParams, so the border view must be laid out
            // directly in the list; the raw value is used as pixels, so cardHeight 20 gives a
            // 20-pixel border.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) mBorder.getLayoutParams();
            layoutParams.height = this.mHeight;
            if(isDark)
                mBorder.setBackgroundColor(0xff171717);
            else
                mBorder.setBackgroundColor(Color.parseColor("#f8f8f8"));

        }

        // A hidden edge is INVISIBLE, so it still keeps its space and cards line up.
        cardTop.setVisibility(this.mTop ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.card_bottom).setVisibility(!this.mBottom ? View.INVISIBLE : View.VISIBLE);

        return view;
    }
}
