package com.dranelio.ios14.iphone12.launher;

import android.view.View;

final class Launcher$50 implements View.OnLongClickListener {
    final Launcher this$0;

    Launcher$50(final Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // Returns false, so the long click is not reported as consumed.
        Launcher.performLongPressFeedback(this.this$0);
        return false;
    }
}
