// Stand-in for the colour-picker library's ColorPickerPreference, under the shrunk names the callers use: a() shows a palette dialog.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPickerPreference extends Preference {
    private int mValue;
    private boolean mHexShown;
    private boolean mCurrentOffered;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    // The library's alpha slider; this palette has none, so a swatch is picked as shown.
    public void b(boolean alphaSliderShown) {
    }

    // The dialog's title shows the current colour as #AARRGGBB.
    public void a(boolean hexShown) {
        mHexShown = hexShown;
    }

    // The current colour is offered as the first swatch, so it can be kept.
    public void b() {
        mCurrentOffered = true;
    }

    public void a(int color) {
        mValue = color;
    }

    // Shows the palette; a tap on a swatch closes it and hands the colour to the change listener.
    public void a() {
        Context context = getContext();
        ArrayList<Integer> colors = new ArrayList<>();
        if (mCurrentOffered) {
            colors.add(mValue);
        }
        for (int color : new int[] {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
                0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF9E9E9E, 0xFF000000, 0xFFFFFFFF}) {
            colors.add(color);
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(grid);
        if (mHexShown) {
            builder.setTitle(String.format("#%08X", mValue));
        }
        AlertDialog dialog = builder.create();
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new SwatchClickListener(this, dialog, color));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
        }
        dialog.show();
    }

    void pick(int color) {
        if (callChangeListener(color)) {
            mValue = color;
        }
    }

    static final class SwatchClickListener implements View.OnClickListener {
        final ColorPickerPreference preference;
        final AlertDialog dialog;
        final int color;

        SwatchClickListener(ColorPickerPreference preference, AlertDialog dialog, int color) {
            this.preference = preference;
            this.dialog = dialog;
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            preference.pick(color);
        }
    }
}
