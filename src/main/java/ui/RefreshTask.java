package ui;

import android.annotation.SuppressLint;

import app.download.ui.DownloadsInProgressFragment;

/** Rebinds the queue rows, so their sizes and progress show the file as it is now. */
public final class RefreshTask implements Runnable {
    public final DownloadsInProgressFragment fragment;
    public final int type;

    public RefreshTask(DownloadsInProgressFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {
        if (fragment.isAdded() && fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
