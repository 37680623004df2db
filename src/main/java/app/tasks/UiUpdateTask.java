/*
 * Runs a typed update of its target on the UI thread: type 12 reports an unreadable stream on a
 * MainActivity, type 13 redraws a DownloadsAdapter's completed list, and other types do nothing.
 */
package app.tasks;

import android.widget.Toast;

import app.download.ui.DownloadsAdapter;

import com.ixnoza.downph.activity.MainActivity;

public final class UiUpdateTask implements Runnable {
    public UiUpdateTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    public final Object target;
    public final int type;

    @Override
    public final void run() {
        switch (type) {
            case 12:
                // A stream that could not be fetched or parsed.
                MainActivity a = (MainActivity) target;
                Toast.makeText(a, "The stream could not be read", Toast.LENGTH_SHORT).show();
                a.loading = false;
                break;
            case 13:
                // The cast relies on the caller pairing type 13 with a DownloadsAdapter; any other
                // target throws ClassCastException.
                DownloadsAdapter d = (DownloadsAdapter) target;
                d.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
