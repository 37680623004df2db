/*
 * Handles two player buttons: type 0 calls releasePlayer, and any other type flips isFullscreen,
 * switching the player view between two resize modes and showing the matching enter or exit icon.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixnoza.downph.R;
import com.ixnoza.downph.activity.ExoPlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public PlayerClickListener(ExoPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final int type;
    public final ExoPlayerActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.releasePlayer();
                break;
            default:
                // Toggles the player's resize mode and swaps the button icon
                if (!activity.isFullscreen) {
                    // If either view is missing, the click returns before the flag changes, so
                    // isFullscreen keeps matching the resize mode and icon on screen.
                    if (activity.playerView == null || activity.fullscreenButton == null) return;

                    activity.isFullscreen = true;
                    // Mode 4 goes with the flag set to true and mode 0 with it set to false.
                    activity.playerView.setResizeMode(4);
                    activity.fullscreenButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.ic_baseline_fullscreen_exit_24));
                } else {
                    if (activity.playerView == null || activity.fullscreenButton == null) return;

                    activity.isFullscreen = false;
                    activity.playerView.setResizeMode(0);
                    activity.fullscreenButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.ic_baseline_fullscreen_24));
                }
                break;
        }
    }
}
