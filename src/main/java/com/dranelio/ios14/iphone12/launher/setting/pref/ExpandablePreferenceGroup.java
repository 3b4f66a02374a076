/*
 * Builds a preference group that expands and collapses its children in place when tapped.
 * isOnSameScreenAsChildren returns mSameScreen. onClick flips that flag and then calls
 * notifyHierarchyChanged, so the owning list rebuilds with the children shown or hidden.
 * onBindView keeps a weak reference to the bound row and sets the arrow image from the same flag.
 * On expand, onClick uses that row to find the enclosing ListView and scroll to it.
 */
package com.dranelio.ios14.iphone12.launher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranelio.ios14.iphone12.launher.R;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {
    private boolean mExpand;
    private boolean mSameScreen;
    /**
     * Weak so the group does not keep a recycled row view alive; it stays null until the first
     * bind.
     */
    private WeakReference<View> mWeakImageView;

    public ExpandablePreferenceGroup(Context context) {
        super(context, null);

        // With a null attribute set, only theme defaults apply. sameScreen falls back to true when
        // the theme sets nothing.
        TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.ExpandablePreferenceGroup);

        this.mExpand = a.getBoolean(R.styleable.ExpandablePreferenceGroup_sameScreen, true);
        // A TypedArray holds pooled memory and must be recycled once it has been read.
        a.recycle();

        // The layout must contain expandable_group_arrow, or no open/closed arrow is drawn.
        setLayoutResource(R.layout.expandable_preference_group);
    }

    @Override
    protected boolean isOnSameScreenAsChildren() {
        return this.mSameScreen;
    }

    @Override
    protected void onBindView(View view) {
        this.mWeakImageView = new WeakReference<>(view);
        super.onBindView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.expandable_group_arrow);
        if (imageView != null) {
            imageView.setImageResource(this.mSameScreen ? R.drawable.expandable_group_open : R.drawable.expandable_group_closed);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // mSameScreen starts false, so the first tap expands the group.
        this.mSameScreen = !this.mSameScreen;
        notifyHierarchyChanged();
        if (this.mSameScreen) {
            if (this.mWeakImageView != null) {
                int max;
                View parent = this.mWeakImageView.get();
                // Walk up the view hierarchy to the enclosing ListView
                while (true) {
                    if (parent == null) {
                        break;
                    } else if (parent instanceof ListView) {
                        break;
                    } else {
                        parent = (View) parent.getParent();
                    }
                }
                final ListView listView = (ListView) parent;
                if (listView != null) {
                    // getPositionForView returns -1 when the view is not in the list, and Math.max
                    // turns that into 0, the top row.
                    max = Math.max(0, listView.getPositionForView(this.mWeakImageView.get()));
                    // The scroll is posted to run 100 ms later instead of inside this click
                    // handling, and any exception it throws is swallowed.
                    listView.postDelayed(
                            new Runnable() {
                                public final void run() {
                                    try {
                                        listView.smoothScrollToPosition(max, 0);
                                    } catch (Throwable th) {
                                    }
                                }
                            },
                            100);
                }
            }
        }
    }
}
