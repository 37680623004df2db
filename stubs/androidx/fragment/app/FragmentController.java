// Stand-in for AndroidX's FragmentController (no registry here serves AndroidX): the type of the
// AppCompat activity's field q; q.a is its host and q.a.e the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentController {

    public final Host a;

    public FragmentController(Activity activity) {
        a = new Host(activity);
    }

    public static class Host {
        public final y_2 e;

        Host(Activity activity) {
            e = new y_2(activity);
        }
    }
}
