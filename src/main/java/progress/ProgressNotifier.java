/*
 * Posts the notifications for one download, named by an intent's "name" and "size" extras. The
 * constructor reads both extras and creates the low-importance "downloads" channel. showCompleted
 * posts the done notice under its own id. ProgressTask rebuilds the ongoing notice once a second
 * from the length of the growing ".ts" file and asks the queue screen to redraw on each pass. Both
 * notices open MainActivity through panelIntent, so a tap lands on the downloads panel.
 */
package progress;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.DownloadManager;

import java.io.File;

import app.common.AppConfig;
import app.download.ui.DownloadsInProgressFragment;
import ui.RefreshTask;

/**
 * The notifications of one download, named by the intent's "name" and "size" extras: the ongoing
 * progress (id 123344444, kept up by ProgressTask) and the completed one.
 */
public class ProgressNotifier {
    static final int PROGRESS_ID = 123344444;
    static final int COMPLETED_ID = 123344445;
    static final String CHANNEL_ID = "downloads";

    /**
     * Main-looper handler: ProgressTask reschedules itself here and posts RefreshTask here, so
     * both run on the UI thread, and the loop continues until this handler's queue no longer holds
     * the task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public NotificationManager notificationManager;
    public ProgressTask progressTask;
    final Context context;
    final String name;
    final String size;

    public ProgressNotifier(Intent intent) {
        context = Application.instance.getApplicationContext();
        name = intent.getStringExtra("name");
        size = intent.getStringExtra("size");
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every construction; creating a channel whose id already exists does not add
        // a second one.
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
    }

    /** Opens MainActivity with its downloads panel open. */
    PendingIntent panelIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        // This is the same "KEYF"="fs" extra that, given at launch, makes MainActivity open with
        // the downloads panel showing.
        intent.putExtra("KEYF", "fs");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // With the fixed request code 1 and FLAG_UPDATE_CURRENT, every call reuses one
        // PendingIntent and refreshes its extras rather than keeping stale ones.
        return PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void showCompleted() {
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(name + ".ts")
                .setContentText("Download complete")
                .setContentIntent(panelIntent())
                .setAutoCancel(true)
                .build();
        notificationManager.notify(COMPLETED_ID, notification);
    }

    /** Shows the bytes written so far, refreshes the queue rows, and runs again a second later. */
    public class ProgressTask implements Runnable {
        @Override
        public void run() {
            // Progress is read from disk rather than passed in, so any writer of the file shows
            // up; a file that does not exist yet has length 0.
            long bytes = new File(AppConfig.getDownloadDir(context), name + ".ts").length();
            String written = Formatter.formatShortFileSize(context, bytes);
            // With a size of "720p" the text is the formatted byte count, then " / 720p"; with no
            // size extra it is the byte count alone. The bar is indeterminate, so no percentage is
            // derived here.
            Notification notification = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(name)
                    .setContentText(size == null ? written : written + " / " + size)
                    .setProgress(0, 0, true)
                    .setContentIntent(panelIntent())
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build();
            notificationManager.notify(PROGRESS_ID, notification);
            if (DownloadManager.callback != null) {
                handler.post(new RefreshTask((DownloadsInProgressFragment) DownloadManager.callback, 0));
            }
            handler.postDelayed(this, 1000);
        }
    }
}
