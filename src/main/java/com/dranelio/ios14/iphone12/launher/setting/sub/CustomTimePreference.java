/*
 * Preference row that shows a time string in its own time_display layout. setTime works before or
 * after the view exists: the text is kept in a field that onCreateView applies, and it is also
 * written straight to the TextView once that view has been created.
 */
package com.dranelio.ios14.iphone12.launher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelio.ios14.iphone12.launher.R;

public class CustomTimePreference extends Preference {

    private Context mContext;
    private String time;
    private TextView mTime;
    public CustomTimePreference(Context context) {
        this(context,null);
    }

    public CustomTimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected View onCreateView(ViewGroup parent) {
        // The superclass view is discarded; only the inflated layout is returned as the row.
        super.onCreateView(parent);
        View layout = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_display,null);
        mTime = (TextView) layout.findViewById(R.id.time);
        if(time!=null){
            mTime.setText(time);
        }
        return layout;
    }


    /**
     * Only the most recently created view is updated; a later view picks the string up from the
     * field.
     */
    public final void setTime(String time){
        this.time = time;
        if(mTime!=null)
            mTime.setText(time);
    }
}
