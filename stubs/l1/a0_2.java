// Stand-in for AndroidX WorkManager's implementation (l1.a0_2; no registry here serves AndroidX):
// one per application. Requests are queued through the task executor d and run one at a time on
// one background thread, each worker built with its (Context, WorkerParameters) constructor.
package l1;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import k1.l_2;
import w1.b_2;

public class a0_2 extends WorkManager {

    private static a0_2 instance;

    private final Context context;
    /** The task executor: enqueueing and cancelling run there, in the order they were asked for. */
    public final b_2 d = new b_2();
    private final b_2 workThread = new b_2();
    private final ArrayDeque<l_2> queue = new ArrayDeque<>();
    private Worker running;

    private a0_2(Context context) {
        this.context = context;
    }

    public static synchronized a0_2 c(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) instance = new a0_2(application);
        return instance;
    }

    /** Enqueues the requests. */
    public void a(List<? extends l_2> requests) {
        d.a(() -> {
            synchronized (this) {
                queue.addAll(requests);
            }
            for (int i = 0; i < requests.size(); i++) workThread.a(this::runNext);
        });
    }

    @Override
    public void enqueue(l_2 request) {
        a(Collections.singletonList(request));
    }

    /** Drops the queued requests and marks the running worker stopped. */
    public synchronized void cancelAllWork() {
        queue.clear();
        if (running != null) running.stop();
    }

    private void runNext() {
        Worker worker;
        synchronized (this) {
            l_2 request = queue.poll();
            if (request == null) return;
            try {
                worker = request.workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + request.workerClass, e);
            }
            running = worker;
        }
        try {
            worker.runWork();
        } finally {
            synchronized (this) {
                running = null;
            }
        }
    }
}
