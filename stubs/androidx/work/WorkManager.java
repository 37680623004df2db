// Stand-in for AndroidX's WorkManager (no registry here serves AndroidX): getInstance is the one
// WorkManagerImpl of the application, which does the work.
package androidx.work;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

public abstract class WorkManager {

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public abstract void enqueue(List<? extends WorkRequest> requests);

    public final void enqueue(WorkRequest request) {
        enqueue(Collections.singletonList(request));
    }
}
