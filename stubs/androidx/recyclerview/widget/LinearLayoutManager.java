// Stand-in for AndroidX's LinearLayoutManager (no registry here serves AndroidX): the RecyclerView
// stand-in always lays its rows out vertically, so this only has the constructors callers use.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
