package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The theme store. It opens on a tab ("MINE" lists what the user has) at a page of that tab.
 */
public class KKStoreTabHostActivity extends Activity {

    public static void start(Context context, String tab, int position, boolean flag) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("position", position);
        intent.putExtra("flag", flag);
        // A context that is not an activity (e.g. the application) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String tab, int position, boolean flag) {
        start(context, tab, position, flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO(part J): the store's tabs and theme lists.
    }
}
