/*
 * Dialog button actions chosen by a type code. One opens a store listing through an app chooser,
 * one cancels a pending certificate error so the page does not load, and one clears the downloads
 * list.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;

import app.download.ui.DownloadsAdapter;
import app.download.ui.HomeFragment;
import app.tasks.UiUpdateTask;

import com.ixnoza.downph.activity.MainActivity;

public final class MultiDialogClickListener implements DialogInterface.OnClickListener {
    public MultiDialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                MainActivity a = (MainActivity) target;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                a.startActivity(Intent.createChooser(i, "Google Play"));
                break;
            case 1:
                SslErrorHandler handler = (SslErrorHandler) target;
                handler.cancel();
                break;
            default:
                DownloadsAdapter root = (DownloadsAdapter) target;

                // items is emptied first. videos is saved only when it exists, and a UiUpdateTask
                // is posted to the list's UI queue only if the RecyclerView also has an adapter.
                // The home tabs are refreshed in every case.
                root.items.clear();

                if (root.videos != null) {
                    root.videos.save(root.getMainActivity());

                    if (root.recyclerView.getAdapter() != null) {
                        root.recyclerView.post(new UiUpdateTask(root, 13));
                    }
                }
                ((HomeFragment) root.homeFragment).refreshTabs();
                break;
        }
    }
}
