// Stand-in for AndroidX's WorkManager (no registry here serves AndroidX): getInstance is the one
// l1.a0_2 of the application, which does the work.
package androidx.work;

import android.content.Context;

import k1.l_2;
import l1.a0_2;

public abstract class WorkManager {

    public static WorkManager getInstance(Context context) {
        return a0_2.c(context);
    }

    public abstract void enqueue(l_2 request);
}
