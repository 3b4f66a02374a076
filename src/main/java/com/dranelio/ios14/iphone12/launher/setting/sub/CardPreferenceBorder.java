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

/**
 * Non-interactive spacer row that draws a card's top and bottom edges and an optional fixed-height
 * filler between cards.
 */
public class CardPreferenceBorder extends Preference {
    private boolean isDark = false;
    private FrameLayout mBorder;
    private int mHeight;
    private boolean mTop;
    private boolean mBottom;

    public CardPreferenceBorder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Styleable indices are read directly: 2 is the top flag, 1 the bottom flag (both default
        // to shown) and 0 the height, where 0 leaves the layout's own height.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CardPreferenceBorder);
        this.mTop = obtainStyledAttributes.getBoolean(2, true);
        this.mBottom = obtainStyledAttributes.getBoolean(1, true);
        this.mHeight = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();

        setLayoutResource(R.layout.card_prefence_border);
        // Night mode is read once here, so a theme change shows only on a newly built preference.
        isDark = SettingData.getNightModeEnable(getContext());
        // Disabled and unselectable so the row never takes clicks or focus.
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        View findViewById = view.findViewById(R.id.card_top);
        if (this.mHeight != 0) {
            this.mBorder = (FrameLayout) view.findViewById(R.id.card_border);
            // The row sits in a list, so its params are AbsListView.LayoutParams; any other parent
            // makes this cast throw.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) mBorder.getLayoutParams();
            layoutParams.height = this.mHeight;
            if(isDark)
                mBorder.setBackgroundColor(0xff171717);
            else
                mBorder.setBackgroundColor(Color.parseColor("#f8f8f8"));

        }

        // A hidden edge is INVISIBLE, so it still keeps its space and cards line up.
        findViewById.setVisibility(this.mTop ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.card_bottom).setVisibility(!this.mBottom ? View.INVISIBLE : View.VISIBLE);

        return view;
    }
}
