// Stand-in for AndroidX WorkManager's task executor (no registry here serves AndroidX): one
// background thread; executeOnTaskThread(Runnable) runs the runnable there.
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkManagerTaskExecutor {

    private final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread t = new Thread(runnable, "work");
                t.setDaemon(true);
                return t;
            });

    public WorkManagerTaskExecutor() {
        thread.allowCoreThreadTimeOut(true);
    }

    public void executeOnTaskThread(Runnable runnable) {
        thread.execute(runnable);
    }
}
