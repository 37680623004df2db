/*
 * Routes view clicks to one of ten branches chosen by the type code given at construction, casting
 * the stored target to the class that branch expects. Player screens use it to jump ahead, open
 * settings sub-lists and clear track overrides. The browser uses it to start a load, the home
 * fragment to switch to its second page, and in-progress download rows to open their file in the
 * video player. A type paired with a target of the wrong class throws ClassCastException on the
 * first click.
 */
package app.listeners;

import app.common.AppConfig;
import app.common.BaseFragment;
import app.download.ui.DownloadsInProgressFragment;
import app.download.ui.HomeFragment;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;
import com.ixnoza.downph.activity.MainActivity;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import java.io.File;

import l5.d_2;
import l5.r_2;

import u3.k_2;

public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ExoPlayerActivity thiz = (ExoPlayerActivity) target;

                ExoPlayerImpl f = thiz.exoPlayer;

                // Skip forward 10 seconds
                if (f != null) {
                    // The null check makes the click do nothing until the activity's player field
                    // has been set.
                    f.seekTo(5, f.getCurrentPosition() + 10000);
                }
                break;
            case 1:
                MainActivity main = (MainActivity) target;
                main.startLoad();
                break;
            case 2:
                HomeFragment h = (HomeFragment) target;
                h.resetTabs();
                // Page 1 of the pager goes with the downloads tab; MenuClickListener type 3 is the
                // mirror, selecting the home tab and page 0.
                h.selectTab(h.downloadsTab);
                h.pager.setCurrentItem(1);
                break;
            case 3:
                DownloadsInProgressFragment.DownloadViewHolder hold = (DownloadsInProgressFragment.DownloadViewHolder) target;

                BaseFragment a = hold.adapter;
                a.getMainActivity().adPendingOnResume = true;
                File file = new File(AppConfig.getDownloadDir(a.getMainActivity()), hold.title + "." + hold.extension);
                Intent intent = new Intent(a.getMainActivity(), ExoPlayerActivity.class);
                intent.putExtra("keyplay", "file://" + file.getAbsolutePath());
                intent.putExtra("page_link", "down");
                intent.putExtra("name_link", hold.title);
                a.getMainActivity().startActivity(intent);
                break;
            case 4:
                StyledPlayerControlView.a((StyledPlayerControlView) target);
                break;
            case 5:
                StyledPlayerControlView c = ((StyledPlayerControlView.AudioTrackSelectionAdapter) target).controlView;

                if (c.player != null && c.player.isCommandAvailable(29)) {
                    c.player.setTrackSelectionParameters(c.player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(1).f(1).build());
                    String string = c.getResources().getString(R.string.exo_track_selection_auto);
                    // Row 1 of the settings list then shows the auto label; case 6 maps that same
                    // row position 1 to the audio track adapter.
                    c.settingsAdapter.subTexts[1] = string;
                    c.settingsWindow.dismiss();
                }
                break;
            case 6:
                StyledPlayerControlView.SettingViewHolder h2 = (StyledPlayerControlView.SettingViewHolder) target;
                // A holder that is not bound to a row reports a negative position and so takes the
                // dismiss branch.
                int position = h2.getAdapterPosition();

                c = h2.controlView;

                View view = c.settingsButton;
                RecyclerView.Adapter adapter;

                if (position == 0) {
                    view.getClass();
                    adapter = c.playbackSpeedAdapter;
                } else if (position == 1) {
                    view.getClass();
                    adapter = c.audioTrackSelectionAdapter;
                } else {
                    c.settingsWindow.dismiss();
                    return;
                }
                c.displaySettingsWindow(adapter, view);
                break;
            case 7:
                k_2.a((k_2) target, v);
                break;
            case 8:
                d_2 s = (d_2) target;

                if (s.i != null) {
                    Editable text = s.i.getText();
                    if (text != null) text.clear();

                    s.q();
                }
                break;
            default:
                // Any type outside 0–8 lands here and switches the field between masked and plain
                // text.
                r_2 password = (r_2) target;

                if (password.f != null) {
                    // The selection end is read before the transformation swap and written back
                    // after it, so the cursor stays where it was; -1, meaning no selection, is not
                    // restored.
                    int start = password.f.getSelectionEnd();
                    boolean isHide = password.f != null && password.f.getTransformationMethod() instanceof PasswordTransformationMethod;
                    password.f.setTransformationMethod(isHide ? null : PasswordTransformationMethod.getInstance());
                    if (start >= 0) {
                        password.f.setSelection(start);
                    }

                    password.q();
                }
                break;
        }
    }
}
