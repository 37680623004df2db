package app.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Toast;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.MainActivity;
import com.ixnoza.downph.manager_download.DownloadManager;
import com.ixnoza.downph.manager_download.models.DownloadQueues;
import com.ixnoza.downph.manager_download.models.DownloadVideo;
import com.ixnoza.downph.model.ResolutionModel;

import java.io.File;

import app.download.ui.CallbackRunnable;
import app.download.ui.DownloadsHost;
import app.download.ui.DownloadsInProgressFragment;

/** App-wide settings and the start of a download. */
public final class AppConfig {

    /** Sent by the browser, the playlist requests and the player: a mobile Chrome on Android. */
    public static final String userAgent = "Mozilla/5.0 (Linux; Android 14; Pixel 7) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36";

    private AppConfig() {
    }

    /** The stored downloading flag; false when it was never set. */
    public static boolean isDownloading(Context context) {
        return progressPrefs(context).getBoolean(context.getString(R.string.isDownloading), false);
    }

    /** The folder of the .ts files, under the app's external files dir; made when missing. */
    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "videos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            android.util.Log.i("hub", "can not create the download folder");
        }
        return dir;
    }

    /** The progress notification is kept up only while notifications are enabled. */
    public static boolean shouldShowProgress(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static Window getWindow(Activity activity) {
        return activity.getWindow();
    }

    /**
     * Queues the stream at link under the name field's text, with the label of the resolution of
     * that link as its size, shows it in the queue screen when that exists, and starts the worker
     * when downloads are not running.
     */
    public static void startDownload(MainActivity activity, String link) {
        DownloadVideo video = new DownloadVideo();
        video.name = activity.nameInput.getText() == null ? "" : activity.nameInput.getText().toString().trim();
        video.link = link;
        for (ResolutionModel model : activity.resolutions) {
            if (model.getLink() != null && model.getLink().equals(link)) {
                video.size = model.getResolution();
                break;
            }
        }
        DownloadQueues queues = DownloadQueues.load(activity);
        queues.getList().add(video);
        queues.save(activity);

        DownloadsInProgressFragment fragment = (DownloadsInProgressFragment) DownloadManager.callback;
        if (fragment != null && fragment.isAdded() && fragment.itemDragListener instanceof DownloadsHost) {
            ((DownloadsHost) fragment.itemDragListener).onQueueChanged();
        }
        if (!isDownloading(activity)) {
            // The flag is set before the work is queued, because the worker stops when it reads false.
            progressPrefs(activity).edit().putBoolean(activity.getString(R.string.isDownloading), true).apply();
            WorkManager.getInstance(activity)
                    .enqueue(new OneTimeWorkRequest.Builder(DownloadManager.class).addTag("0").build());
            activity.refresh();
            if (fragment != null && fragment.isAdded()) {
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(fragment, 1));
            }
        }
        Toast.makeText(activity, video.name + " added to downloads", Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences progressPrefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE);
    }
}
