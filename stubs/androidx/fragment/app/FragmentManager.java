// Stand-in for AndroidX's FragmentManager (no registry here serves AndroidX): the activity's
// added fragments in add order, which get the activity's resume and pause.
package androidx.fragment.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final Activity activity;
    final List<Fragment> added = new ArrayList<>();
    boolean resumed;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) fragment.onResume();
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) fragment.onPause();
    }
}
