// Stand-in for AndroidX WorkManager's cancel-all-work runnable (u1.c_2; no registry here serves
// AndroidX): run on the task executor, it cancels all work of the given WorkManager.
package u1;

import l1.a0_2;

public class c_2 implements Runnable {

    private final a0_2 workManager;

    public c_2(a0_2 workManager) {
        this.workManager = workManager;
    }

    @Override
    public void run() {
        workManager.cancelAllWork();
    }
}
