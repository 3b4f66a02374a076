/*
 * Preference that keeps the view it was last bound to so callers can swap custom content into that
 * row's widget frame. getView tells an optional listener each time the list produces the row.
 * onBindView stores the row so that setWidgetLayout can find android.R.id.widget_frame later.
 * setWidgetLayout therefore does nothing until the preference has been bound at least once.
 */
package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dranelio.ios14.iphone12.launher.R;

public class CustomPreference extends Preference {
    private View mView;
    private OnPreferenceVisibleListener mOnVisibleListener;

    /**
     * Called from getView each time the row view is produced; the boolean it returns is ignored.
     */
    public interface OnPreferenceVisibleListener {
        boolean onPreferenceVisible();
    }

    public CustomPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomPreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        if (this.mOnVisibleListener != null) {
            this.mOnVisibleListener.onPreferenceVisible();
        }
        return view;
    }

    @Override
    protected void onBindView(View view) {
        this.mView = view;
        super.onBindView(view);
    }

    public final void setOnPreferenceVisibleListener(OnPreferenceVisibleListener listener) {
        this.mOnVisibleListener = listener;
    }

    // Replaces the content of the widget frame with the given view
    public final void setWidgetLayout(View view) {
        // Before the first bind there is no row to edit, so the view passed in is dropped, not
        // kept for later.
        if (this.mView == null) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) this.mView.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            widgetFrame.setVisibility(View.VISIBLE);
            // The new child gets a square size in pixels, taken from preference_widget_size.
            int size = getContext().getResources().getDimensionPixelOffset(R.dimen.preference_widget_size);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            int childCount = widgetFrame.getChildCount();
            // Earlier widgets are removed first, so repeated calls replace the content instead of
            // stacking views.
            if (childCount > 0) {
                widgetFrame.removeViews(0, childCount);
            }
            widgetFrame.addView(view, layoutParams);
        }
    }
}
