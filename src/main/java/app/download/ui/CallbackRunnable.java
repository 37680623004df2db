package app.download.ui;

import ui.RefreshTask;

/** After downloads start: the button offers "pause" and the rows refresh. */
public final class CallbackRunnable implements Runnable {
    public final DownloadsInProgressFragment fragment;
    public final int type;

    public CallbackRunnable(DownloadsInProgressFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        fragment.startPauseButton.setText("pause");
        new RefreshTask(fragment, 0).run();
    }
}
