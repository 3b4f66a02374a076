/*
 * Shows an app's icon above a single-line white title, taken from a ShortcutInfo, with an optional
 * red count badge on top. applyFromShortcutInfo sets the icon drawable at mIconSize, the text, the
 * description and the tag. setBadgeCount stores the count and invalidates, and onDraw paints the
 * badge after the normal text view drawing.
 */
package com.dranelio.ios14.iphone12.launher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

// An app icon on the desktop: the icon above its title; the tag is the ShortcutInfo it shows.
public class BubbleTextView extends TextView {
    private final int mIconSize;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int mBadgeCount;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon bounds and the badge size both derive from this one value.
        mIconSize = Utilities.getIconSize(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(0xFFFFFFFF);
        setTextSize(12);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        // A soft shadow keeps white titles readable on light wallpapers.
        setShadowLayer(4f, 0f, 1f, 0x88000000);
        setCompoundDrawablePadding(Utilities.pxFromDp(4, context.getResources().getDisplayMetrics()));
        setPadding(0, Utilities.pxFromDp(6, context.getResources().getDisplayMetrics()), 0, 0);
        mBadgePaint.setTextSize(mIconSize / 5f);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Bitmap icon = info.getIcon(iconCache);
        Drawable drawable = new BitmapDrawable(getResources(), icon);
        // setCompoundDrawables uses these bounds, so the bitmap is drawn at mIconSize whatever its
        // pixel size.
        drawable.setBounds(0, 0, mIconSize, mIconSize);
        setCompoundDrawables(null, drawable, null, null);
        setText(info.title);
        setContentDescription(info.title);
        // Click and drag code can read the ShortcutInfo back from the tag.
        setTag(info);
    }

    // The unread count, drawn in a red dot at the icon's top right; 0 shows none.
    public void setBadgeCount(int count) {
        mBadgeCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeCount <= 0) {
            return;
        }
        // The radius is a fifth of the icon, so a 120 px icon gives a radius of 24.
        float r = mIconSize / 5f;
        // The icon is centred, so its right edge sits at (width + iconSize) / 2. With width 200
        // and icon 120, that edge is at 160, and the centre is 160 - 12 = 148.
        float cx = (getWidth() + mIconSize) / 2f - r / 2;
        float cy = getPaddingTop() + r / 2;
        mBadgePaint.setColor(0xFFFF3B30);
        canvas.drawCircle(cx, cy, r, mBadgePaint);
        mBadgePaint.setColor(0xFFFFFFFF);
        // A baseline a third of the radius below the centre puts the digits roughly mid-dot.
        canvas.drawText(String.valueOf(mBadgeCount), cx, cy + r / 3, mBadgePaint);
    }
}
