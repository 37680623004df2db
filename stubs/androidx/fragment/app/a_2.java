// Stand-in for AndroidX's fragment transaction (a_2; no registry here serves AndroidX): e() queues
// adds, d() commits them: each fragment's view goes into its container, then onActivityCreated(),
// and onResume() when the activity is already resumed.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    final y_2 manager;
    final List<Integer> containerIds = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();

    public a_2(y_2 manager) {
        this.manager = manager;
    }

    /** Queues an add; the tag and the op are not used. */
    public void e(int containerId, Fragment fragment, String tag, int op) {
        containerIds.add(containerId);
        fragments.add(fragment);
    }

    public void d(boolean allowStateLoss) {
        Activity activity = manager.activity;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragment.activity = activity;
            ViewGroup container = activity.findViewById(containerIds.get(i));
            View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
            if (view != null && container != null) container.addView(view);
            fragment.added = true;
            manager.added.add(fragment);
            fragment.onActivityCreated();
            if (manager.resumed) fragment.onResume();
        }
    }
}
