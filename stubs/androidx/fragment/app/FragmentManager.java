// Stand-in for androidx.fragment.app.FragmentManager: runs transactions against the host activity's views.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final Activity mActivity;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public FragmentManager(Activity activity) {
        mActivity = activity;
        // The fragments follow the host's state saving and destruction.
        activity.registerActivityLifecycleCallbacks(new HostLifecycleCallbacks(this));
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // Puts the fragment's view into the container, in place of the fragments it held. A container
    // not found yet is looked up again on the next main-loop turn, when the library would run the
    // commit; missing then, it is an error, as in the library.
    void replace(int containerId, Fragment fragment, boolean canWait) {
        View found = mActivity.findViewById(containerId);
        if (!(found instanceof ViewGroup)) {
            if (canWait) {
                mHandler.post(new PendingReplace(this, containerId, fragment));
                return;
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        ViewGroup container = (ViewGroup) found;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment old = mAdded.get(i);
            if (old.mContainerId == containerId && old != fragment) {
                mAdded.remove(i);
                if (old.mView != null) {
                    container.removeView(old.mView);
                }
                old.onDestroy();
            }
        }
        fragment.mActivity = mActivity;
        fragment.mContainerId = containerId;
        mAdded.add(fragment);
        fragment.onCreate(null);
        fragment.mView = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
        fragment.onActivityCreated(null);
    }

    static final class PendingReplace implements Runnable {
        final FragmentManager manager;
        final int containerId;
        final Fragment fragment;

        PendingReplace(FragmentManager manager, int containerId, Fragment fragment) {
            this.manager = manager;
            this.containerId = containerId;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            manager.replace(containerId, fragment, false);
        }
    }

    static final class HostLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        final FragmentManager manager;

        HostLifecycleCallbacks(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Fragment fragment : manager.mAdded) {
                fragment.onSaveInstanceState(outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Fragment fragment : manager.mAdded) {
                fragment.onDestroy();
            }
            manager.mAdded.clear();
            activity.unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
