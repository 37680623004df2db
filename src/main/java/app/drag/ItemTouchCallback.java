package app.drag;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.download.ui.DownloadsInProgressFragment;

/**
 * What dragging does to the queue screen: the dragged row is hidden while it moves, moves swap
 * entries of the queue, and the queue is saved when the row is dropped.
 */
public class ItemTouchCallback {

    public final DownloadsInProgressFragment fragment;

    public ItemTouchCallback(Context context, DownloadsInProgressFragment fragment) {
        this.fragment = fragment;
    }

    /** Only a press on this view of a row starts a drag. */
    public View getDragHandle(RecyclerView.ViewHolder holder) {
        return ((DownloadsInProgressFragment.DownloadViewHolder) holder).moveButton;
    }

    public void onDragStarted(int position) {
        hide(position);
    }

    public void onMove(int from, int to) {
        Collections.swap(fragment.videos, from, to);
        hide(to);
    }

    public void onDropped() {
        hide(-1);
        fragment.saveQueues();
    }

    private void hide(int position) {
        DownloadsInProgressFragment.DownloadsAdapter adapter = fragment.getDownloadsAdapter();
        adapter.hiddenPosition = position;
        adapter.notifyDataSetChanged();
    }
}
