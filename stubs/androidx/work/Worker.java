// Stand-in for AndroidX WorkManager's Worker (no registry here serves AndroidX): doWork() runs on
// the WorkManager stand-in's background thread; setForegroundAsync posts the ForegroundInfo's
// notification, which is removed when the work ends; cancelling marks it stopped.
package androidx.work;

import android.app.NotificationManager;
import android.content.Context;

public abstract class Worker {

    private final Context context;
    private volatile boolean stopped;
    private ForegroundInfo foreground;

    public Worker(Context context, WorkerParameters workerParams) {
        this.context = context.getApplicationContext();
    }

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return context;
    }

    public final void setForegroundAsync(ForegroundInfo info) {
        foreground = info;
        notifications().notify(info.id, info.notification);
    }

    public final boolean isStopped() {
        return stopped;
    }

    /** Called by the WorkManager stand-in when all work is cancelled while this one runs. */
    public final void stop() {
        stopped = true;
    }

    /** Called by the WorkManager stand-in on its background thread. */
    public final Result runWork() {
        try {
            return doWork();
        } finally {
            if (foreground != null) notifications().cancel(foreground.id);
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract static class Result {
        public static final class Success extends Result {
        }
    }
}
