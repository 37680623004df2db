// Stand-in for AndroidX's FragmentTransaction (no registry here serves AndroidX): add() and
// replace() queue, commit() runs them: replace first empties the container, then each fragment's
// view goes into its container, then onActivityCreated(), and onResume() when the activity is
// already resumed. Tags are not used.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    final FragmentManager manager;
    final List<Integer> containerIds = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();
    final List<Boolean> replaces = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        return addOp(containerId, fragment, false);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        return addOp(containerId, fragment, true);
    }

    private FragmentTransaction addOp(int containerId, Fragment fragment, boolean replace) {
        containerIds.add(containerId);
        fragments.add(fragment);
        replaces.add(replace);
        return this;
    }

    public int commit() {
        Activity activity = manager.activity;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragment.activity = activity;
            ViewGroup container = activity.findViewById(containerIds.get(i));
            if (replaces.get(i) && container != null) container.removeAllViews();
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            if (view != null && container != null) container.addView(view);
            fragment.added = true;
            manager.added.add(fragment);
            fragment.onActivityCreated();
            if (manager.resumed) fragment.onResume();
        }
        return 0;
    }
}
