// Stand-in for AndroidX WorkManager's CancelWorkRunnable (no registry here serves AndroidX): the
// one from forAll(), run on the task executor, cancels all work of the given WorkManagerImpl.
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

public class CancelWorkRunnable implements Runnable {

    private final WorkManagerImpl workManager;

    private CancelWorkRunnable(WorkManagerImpl workManager) {
        this.workManager = workManager;
    }

    public static CancelWorkRunnable forAll(WorkManagerImpl workManager) {
        return new CancelWorkRunnable(workManager);
    }

    @Override
    public void run() {
        workManager.cancelAllWork();
    }
}
