// Stand-in for AndroidX WorkManager's implementation (no registry here serves AndroidX): one per
// application. Requests are queued through the task executor and run one at a time on one
// background thread, each worker built with its (Context, WorkerParameters) constructor.
package androidx.work.impl;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayDeque;
import java.util.List;

public class WorkManagerImpl extends WorkManager {

    private static WorkManagerImpl instance;

    private final Context context;
    /** The task executor: enqueueing and cancelling run there, in the order they were asked for. */
    private final WorkManagerTaskExecutor taskExecutor = new WorkManagerTaskExecutor();
    private final WorkManagerTaskExecutor workThread = new WorkManagerTaskExecutor();
    private final ArrayDeque<WorkRequest> queue = new ArrayDeque<>();
    private Worker running;

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) instance = new WorkManagerImpl(application);
        return instance;
    }

    public WorkManagerTaskExecutor getWorkTaskExecutor() {
        return taskExecutor;
    }

    @Override
    public void enqueue(List<? extends WorkRequest> requests) {
        taskExecutor.executeOnTaskThread(() -> {
            synchronized (this) {
                queue.addAll(requests);
            }
            for (int i = 0; i < requests.size(); i++) workThread.executeOnTaskThread(this::runNext);
        });
    }

    /** Drops the queued requests and marks the running worker stopped. */
    public synchronized void cancelAllWork() {
        queue.clear();
        if (running != null) running.stop();
    }

    private void runNext() {
        Worker worker;
        synchronized (this) {
            WorkRequest request = queue.poll();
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
