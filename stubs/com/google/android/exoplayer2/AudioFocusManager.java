// Stand-in for ExoPlayer 2.18's AudioFocusManager: no audio focus is taken here.
package com.google.android.exoplayer2;

public final class AudioFocusManager {
    public Object playerControl;

    public void updateAudioFocus(int playerState, boolean playWhenReady) {
    }

    public void abandonAudioFocusIfHeld() {
    }
}
