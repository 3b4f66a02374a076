/*
 * Shows a popup screen with an animated guide for choosing the default launcher. onCreate hides
 * the content layout at half size and prepares two 150 ms linear scale animators. After 800 ms,
 * ShowContentRunnable reveals the layout, grows it to full size and starts the guide view's demo.
 * Tapping the dismiss area or the confirm button finishes the activity, which also stops the
 * guide's animations.
 */
package com.elrilix.launcherguide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilix.util.R;

public class GuideSetDefaultActivity extends Activity implements View.OnClickListener {
    private TextView confirmButton;
    private LinearLayout dismissLayout;
    GuideSetDefaultView guideView;
    LinearLayout contentLayout;
    ObjectAnimator scaleYAnimator;
    ObjectAnimator scaleXAnimator;

    @Override
    public void finish() {
        super.finish();
        // Cancels the guide's animators and clears them, so a replay still pending on the view
        // finds no animator set to start.
        guideView.stopAnimations();
        // Passing 0 for both resources turns off the closing transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        guideView = (GuideSetDefaultView) findViewById(R.id.g);
        dismissLayout = (LinearLayout) findViewById(R.id.m);
        contentLayout = (LinearLayout) findViewById(R.id.l);
        confirmButton = (TextView) findViewById(R.id.o);
        TextView textView = (TextView) findViewById(R.id.c);
        // On Realme devices, the first instruction step is replaced with that brand's settings
        // path.
        if (textView != null && Build.BRAND.equals("Realme")) {
            textView.setText("1.Tap【App Management\n        -> Default App\n        -> Launcher】");
        }
        dismissLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The layout starts invisible at half scale; ShowContentRunnable sets alpha to 1 and these
        // animators grow both axes from 0.5 to 1.0.
        contentLayout.setAlpha(0.0f);
        contentLayout.setScaleX(0.5f);
        contentLayout.setScaleY(0.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", new float[]{0.5f, 1.0f});
        scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", new float[]{0.5f, 1.0f});
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleYAnimator.setInterpolator(linearInterpolator);
        scaleXAnimator.setInterpolator(linearInterpolator);
        scaleYAnimator.setDuration(150);
        scaleXAnimator.setDuration(150);
        contentLayout.postDelayed(new ShowContentRunnable(this), 800);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
