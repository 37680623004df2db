// Stand-in for ExoPlayer 2.18's StyledPlayerControlView: only the members that the click listeners
// read (the player, the settings adapters, the settings window and its anchor). The app builds no
// control view, so nothing here acts.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerImpl;

public class StyledPlayerControlView extends FrameLayout {
    public ExoPlayerImpl player;
    public SettingsAdapter settingsAdapter;
    public RecyclerView.Adapter playbackSpeedAdapter, audioTrackSelectionAdapter;
    public PopupWindow settingsWindow;
    public View settingsButton;

    public StyledPlayerControlView(Context context) {
        super(context);
    }

    public static void a(StyledPlayerControlView view) {
    }

    public void displaySettingsWindow(RecyclerView.Adapter adapter, View anchorView) {
    }

    /** The settings adapter: subTexts its texts. */
    public static final class SettingsAdapter {
        public String[] subTexts;
    }

    public static final class AudioTrackSelectionAdapter {
        public StyledPlayerControlView controlView;
    }

    public static final class TextTrackSelectionAdapter {
        public StyledPlayerControlView controlView;
    }

    /** A settings row. */
    public static final class SettingViewHolder {
        public StyledPlayerControlView controlView;

        public int getAdapterPosition() {
            return -1;
        }
    }
}
