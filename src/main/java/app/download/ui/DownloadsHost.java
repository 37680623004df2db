/*
 * Told when the stored download queue has changed, so the screen re-reads it.
 */
package app.download.ui;

public interface DownloadsHost {
    void onQueueChanged();
}
