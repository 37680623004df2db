package app.download.ui;

import com.ixnoza.downph.manager_download.DownloadManager;

import progress.ProgressNotifier;
import ui.RefreshTask;

/**
 * After downloads stop: the progress notification and its ticking go, the button offers "start"
 * and the rows are bound again for a stopped queue.
 */
public final class NotificationUpdateTask implements Runnable {
    public final DownloadsInProgressFragment fragment;
    public final int type;

    public NotificationUpdateTask(DownloadsInProgressFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        ProgressNotifier notifier = DownloadManager.progressNotifier;
        if (notifier != null) {
            if (notifier.progressTask != null) {
                notifier.handler.removeCallbacks(notifier.progressTask);
            }
            notifier.notificationManager.cancel(123344444);
        }
        fragment.startPauseButton.setText("start");
        new RefreshTask(fragment, 0).run();
    }
}
