// Stand-in for AndroidX WorkManager's ForegroundInfo (no registry here serves AndroidX): the
// notification a worker shows while it runs, and its id.
package androidx.work;

import android.app.Notification;

public class ForegroundInfo {

    final int id;
    final Notification notification;

    public ForegroundInfo(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }
}
