/*
 * Handles a second set of click actions chosen by a type code, casting the target for each branch.
 * It calls the activity's toggleDownloads and asks for confirmation before clearing the downloads
 * list. It plays a finished download, returns the home fragment to its first page, and starts or
 * stops downloading. It clears text track overrides in the player, and passes the remaining cases
 * straight to methods of the target.
 */
package app.listeners;

import app.common.AppConfig;
import app.download.ui.DownloadsAdapter;
import app.download.ui.DownloadsInProgressFragment;
import app.download.ui.HomeFragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import java.io.File;

import u3.k_2;

public final class MenuClickListener implements View.OnClickListener {
    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                MainActivity main = (MainActivity) target;
                main.toggleDownloads();
                break;
            case 1:
                DownloadsAdapter d = (DownloadsAdapter) target;

                // The dialog is built only while the activity is alive. OK runs
                // MultiDialogClickListener type 2, which empties the list; cancel uses a listener
                // that does nothing, so the dialog just closes.
                if (!d.getMainActivity().isFinishing()) {
                    AlertDialog.Builder a = new AlertDialog.Builder(d.getMainActivity())
                            .setTitle(d.getMainActivity().getString(R.string.clear));
                    a.setMessage(d.getMainActivity().getString(R.string.clear_text));
                    a.setPositiveButton(android.R.string.ok, new MultiDialogClickListener(d, 2));

                    a.setNegativeButton(d.getMainActivity().getString(android.R.string.cancel), new NoOpDialogClickListener(1));

                    a.create().show();
                }
                break;
            case 2:
                DownloadsAdapter.CompletedViewHolder compl = (DownloadsAdapter.CompletedViewHolder) target;

                compl.adapter.getMainActivity().adPendingOnResume = true;
                File file = new File(AppConfig.getDownloadDir(compl.adapter.getMainActivity()), compl.name + "." + compl.extension);
                Intent intent = new Intent(compl.adapter.getMainActivity(), ExoPlayerActivity.class);
                intent.putExtra("keyplay", "file://" + file.getAbsolutePath());
                intent.putExtra("page_link", "down");
                intent.putExtra("name_link", compl.name);
                compl.adapter.getMainActivity().startActivity(intent);
                break;
            case 3:
                HomeFragment h = (HomeFragment) target;
                h.resetTabs();
                h.selectTab(h.homeTab);
                h.pager.setCurrentItem(0);
                break;
            case 4:
                DownloadsInProgressFragment f = (DownloadsInProgressFragment) target;

                // The current download state decides the direction, so repeated clicks alternate
                // between stop and start.
                if (AppConfig.isDownloading(f.getMainActivity())) {
                    f.stopDownloads();
                } else {
                    f.startDownloads();
                }
                break;
            case 5:
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
            case 6:
                StyledPlayerControlView.TextTrackSelectionAdapter adapter = (StyledPlayerControlView.TextTrackSelectionAdapter) target;

                StyledPlayerControlView c = adapter.controlView;

                if (c.player != null && c.player.isCommandAvailable(29)) {
                    // Runs only when the player exists and allows the command; the settings window
                    // closes only in that case.
                    c.player.setTrackSelectionParameters(c.player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(3).d().build());
                    c.settingsWindow.dismiss();
                }
                break;
            case 7:
                k_2.a((k_2) target, v);
                break;
            default:
                ((l5.j_2) target).u();
                break;
        }
    }
}
