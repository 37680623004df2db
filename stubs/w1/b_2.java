// Stand-in for AndroidX WorkManager's task executor (w1.b_2; no registry here serves AndroidX): one
// background thread; a(Runnable) runs the runnable there.
package w1;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class b_2 {

    private final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread t = new Thread(runnable, "work");
                t.setDaemon(true);
                return t;
            });

    public b_2() {
        thread.allowCoreThreadTimeOut(true);
    }

    public void a(Runnable runnable) {
        thread.execute(runnable);
    }
}
