/*
 * Runs on the UI thread when a download finishes and advances the queue screen's own copy of the
 * queue. It reads the top video before deleting it, then reads the top again to find the next one.
 * The app-wide download intent carries the next video's link, name and size into a fresh
 * DownloadManager request. When the queue is empty, the downloading flag and notification are
 * reset instead.
 */
package ui;

import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixnoza.downph.Application;
import com.ixnoza.downph.R;
import com.ixnoza.downph.manager_download.DownloadManager;
import com.ixnoza.downph.manager_download.models.CompletedVideos;
import com.ixnoza.downph.manager_download.models.DownloadVideo;

import app.download.ui.DownloadsHost;
import app.download.ui.DownloadsInProgressFragment;
import app.download.ui.NotificationUpdateTask;

/**
 * The queue screen's share of a finished download, run on the UI thread: the top video moves from
 * the screen's queue to the completed list, both tabs refresh, and the next video gets a new worker;
 * with none left the downloading flag is cleared.
 */
public final class CompleteTask implements Runnable {
    public final DownloadsInProgressFragment fragment;
    public final int type;

    public CompleteTask(DownloadsInProgressFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        Context context = Application.instance;
        // The top video is taken before the delete, since deleteTopVideo drops index 0 and saves
        // the queue file at once.
        DownloadVideo done = fragment.queues.getTopVideo();
        if (done != null) {
            fragment.queues.deleteTopVideo(context);
            // Completed entries are kept as file names, so ".ts" is appended to the bare name.
            CompletedVideos.load(context).addVideo(context, done.name + ".ts");
        }
        if (fragment.itemDragListener instanceof DownloadsHost) {
            ((DownloadsHost) fragment.itemDragListener).onQueueChanged();
        }
        DownloadVideo next = fragment.queues.getTopVideo();
        if (next != null) {
            // The extras are set before enqueueing; putExtra replaces the previous video's values
            // on this shared intent.
            Intent downloadIntent = Application.instance.downloadIntent;
            downloadIntent.putExtra("link", next.link);
            downloadIntent.putExtra("name", next.name);
            downloadIntent.putExtra("size", next.size);
            WorkManager.getInstance(Application.instance)
                    .enqueue(new OneTimeWorkRequest.Builder(DownloadManager.class).addTag("0").build());
        } else {
            context.getSharedPreferences(context.getString(R.string.downloadProgress), Context.MODE_PRIVATE)
                    .edit().putBoolean(context.getString(R.string.isDownloading), false).apply();
            new NotificationUpdateTask(fragment, 0).run();
            // requireActivity throws when the fragment is detached, so the refresh is skipped
            // then.
            if (fragment.isAdded()) {
                fragment.requireActivity().refresh();
            }
        }
    }
}
