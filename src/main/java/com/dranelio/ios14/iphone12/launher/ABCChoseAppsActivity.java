/*
 * Shows a tickable list of every launcher activity, sorted by label, and returns the ticked ones
 * to the caller. A caller starts it through startActivityForComponentNameResult with the
 * components to pre-tick and a title. onCreate fills mComponents and the row labels in the same
 * order, so a list position indexes both. On OK, finishWithResult walks the positions and sends
 * the ticked components back with RESULT_OK. Leaving any other way sends no list.
 */
package com.dranelio.ios14.iphone12.launher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Lets the user tick launchable apps; the ticked components go back as the result.
public class ABCChoseAppsActivity extends Activity {
    /**
     * The same key carries the pre-ticked list in and the ticked list back out.
     */
    static final String EXTRA_COMPONENTS = "extra_component_names";
    static final String EXTRA_TITLE = "extra_title";

    /**
     * Runs in step with the list rows: entry i is row i of mList, filled once in onCreate.
     */
    private final ArrayList<ComponentName> mComponents = new ArrayList<>();
    private ListView mList;

    /**
     * The answer reaches the caller's onActivityResult under requestCode, with the list under
     * EXTRA_COMPONENTS.
     */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> checked,
            String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COMPONENTS, checked);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        // Rows read alphabetically by label; components and labels are appended below in this same
        // order, which keeps the two lists aligned.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo ri : apps) {
            // ComponentName compares by package and class, so contains() below matches the
            // caller's entries by value.
            mComponents.add(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            labels.add(ri.loadLabel(pm));
        }
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // The caller's list marks the apps that start ticked.
        ArrayList<ComponentName> checked = getIntent().getParcelableArrayListExtra(EXTRA_COMPONENTS);
        // With no list passed, every row starts unticked; a passed component that is no longer
        // installed matches no row.
        for (int i = 0; checked != null && i < mComponents.size(); i++) {
            mList.setItemChecked(i, checked.contains(mComponents.get(i)));
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finishWithResult());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the list take all the space above the button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Ticked components come back in row order, that is label order, not the caller's order;
     * nothing ticked gives an empty list.
     */
    private void finishWithResult() {
        ArrayList<ComponentName> result = new ArrayList<>();
        for (int i = 0; i < mComponents.size(); i++) {
            if (mList.isItemChecked(i)) {
                result.add(mComponents.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_COMPONENTS, result));
        finish();
    }
}
