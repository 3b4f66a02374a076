// Stand-in for androidx.fragment.app.FragmentTransaction, under the shrunk names the callers use (b = replace, b() = commit).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    final FragmentManager mManager;
    final ArrayList<Integer> mContainerIds = new ArrayList<>();
    final ArrayList<Fragment> mFragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    // Replace: the fragment takes the place of whatever the container holds.
    public FragmentTransaction b(int containerId, Fragment fragment) {
        mContainerIds.add(containerId);
        mFragments.add(fragment);
        return this;
    }

    // Commit: each fragment's view is made and attached into its container in the host activity.
    public void b() {
        for (int i = 0; i < mFragments.size(); i++) {
            mManager.replace(mContainerIds.get(i), mFragments.get(i), true);
        }
    }
}
