// Stand-in for ExoPlayer 2.18's Player: Listener has all its callbacks; Events, Commands and
// PositionInfo are only parameter types of it. The stand-in player calls onPlaybackStateChanged
// and k0.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

import c2.n_2;
import c2.p;
import c2.r0_2;
import c2.v1_2;

public interface Player {

    final class Events {
    }

    final class Commands {
    }

    final class PositionInfo {
    }

    /**
     * Every method here is abstract, so an implementer must define all of them, unlike ExoPlayer's
     * Player.Listener, whose callbacks are default methods with empty bodies.
     */
    interface Listener {
        void onPlaybackStateChanged(int playbackState);

        void Y(int repeatMode);

        void R(boolean shuffleModeEnabled);

        void W(int reason);

        void F(boolean isPlaying);

        void a0(int playbackSuppressionReason, boolean playWhenReady);

        void h0(int width, int height);

        void E(PlaybackParameters playbackParameters);

        void k0(r0_2 playbackError);

        void q(boolean isLoading);

        void z(int reason);

        void J(VideoSize videoSize);

        void b(x3.p metadata);

        void u();

        void H(MediaItem mediaItem, int reason);

        void p();

        void h(Metadata metadata);

        void I(int playbackState, boolean playWhenReady);

        void U(int playbackState, boolean released);

        void N(n_2 exception);

        void o0(boolean enabled);

        void g();

        void d(CueGroup cueGroup);

        void j0(p deviceInfo);

        void Z(List cues);

        void e0(Events events);

        void b0(Commands commands);

        void d0(v1_2 tracks);

        void n();

        void n0(int reason, PositionInfo oldPosition, PositionInfo newPosition);

        void m0(p deviceInfo);
    }
}
