// Stand-in for AndroidX appcompat's AppCompatActivity (f.h_2; no registry here serves AndroidX): a
// plain activity whose q.a.e is its fragment manager, and which passes its resume and pause on to
// the added fragments.
package f;

import android.app.Activity;

import androidx.fragment.app.FragmentController;

public class h_2 extends Activity {

    public final FragmentController q = new FragmentController(this);

    @Override
    protected void onResume() {
        super.onResume();
        q.a.e.dispatchResume();
    }

    @Override
    protected void onPause() {
        q.a.e.dispatchPause();
        super.onPause();
    }
}
