// Stand-in for ExoPlayer 2.18's ExoPlayerImpl: a renderer is out of scope, so "playing" is a
// clock. prepare() goes to state 2, then 3 when the internal player has the first bytes of the
// media, or an error and state 1; play()/setPlayWhenReady play and pause; getCurrentPosition
// advances while playing; seekTo(command, ms) seeks. The other members only let
// ExoPlayerActivity's setup and release run.
package com.google.android.exoplayer2;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.HandlerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import c2.r0_2;

public final class ExoPlayerImpl implements Player {
    public final ProgressiveMediaSource.Factory mediaSourceFactory;
    public final ExoPlayerImplInternal internalPlayer;
    public final HandlerWrapper playbackInfoUpdateHandler = new HandlerWrapper(new Handler(Looper.getMainLooper()));
    public final ArrayList<MediaSourceHolderSnapshot> mediaSourceHolderSnapshots = new ArrayList<>();
    public ShuffleOrder shuffleOrder = new ShuffleOrder(0);
    public PlaybackInfo playbackInfo = new PlaybackInfo(new PlaylistTimeline(new ArrayList<>(), shuffleOrder), new PlaybackInfo.MediaPeriodId(), 1);
    public int pendingOperationAcks;
    public boolean useLazyPreparation, shuffleModeEnabled;
    public CueGroup currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final StreamVolumeManager streamVolumeManager;
    public final Object wakeLockManager = new Object(), wifiLockManager = new Object();
    public final Part audioBecomingNoisyManager = new Part(), listeners = new Part(), analyticsCollector = new Part(),
            bandwidthMeter = new Part(), trackSelector = new Part();
    public AudioTrack keepSessionIdAudioTrack;
    public Surface ownedSurface;

    final List<Player.Listener> playerListeners = new CopyOnWriteArrayList<>();
    boolean playWhenReady;
    long positionMs, playingSince = -1;

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        mediaSourceFactory = builder.mediaSourceFactorySupplier.get();
        streamVolumeManager = new StreamVolumeManager(builder.context);
        internalPlayer = new ExoPlayerImplInternal(this);
    }

    public void addListener(Player.Listener listener) {
        playerListeners.add(listener);
    }

    public void removeListener(Player.Listener listener) {
        playerListeners.remove(listener);
    }

    /** Prepares: state 2, then the internal player opens the media. */
    public void prepare() {
        if (playbackInfo.playbackState != 1) {
            return;
        }
        updatePlaybackInfo(playbackInfo.copyWithPlaybackState(2), 0, 1, false, false, 4, 0, -1, false);
        internalPlayer.handler.obtainMessage(0, null).sendToTarget();
    }

    /** From the playback thread: ready (error null) or failed. */
    void report(r0_2 error) {
        playbackInfoUpdateHandler.handler.post(() -> {
            if (internalPlayer.released) {
                return;
            }
            if (error != null) {
                for (Player.Listener listener : playerListeners) {
                    listener.k0(error);
                }
            }
            updatePlaybackInfo(playbackInfo.copyWithPlaybackState(error == null ? 3 : 1), 0, 1, false, false, 4, 0, -1, false);
        });
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        playingSince = isPlaying() ? SystemClock.uptimeMillis() : -1;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackInfo.playbackState == 3;
    }

    /**
     * Position is a clock, not the media: positionMs plus the uptime since playingSince, with no
     * cap at the media's end, unlike ExoPlayer, which reads the renderers' clock; for example,
     * 5000 banked and 2500 ms of playing gives 7500.
     */
    public long getCurrentPosition() {
        return playingSince < 0 ? positionMs : positionMs + SystemClock.uptimeMillis() - playingSince;
    }

    /**
     * The first argument is ignored, a negative position becomes 0 and no listener hears of the
     * seek, unlike ExoPlayer, whose seekTo takes a media item index and reports a position
     * discontinuity.
     */
    public void seekTo(int seekCommand, long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    /** Sets the playback info; listeners hear of a new state. */
    public void updatePlaybackInfo(PlaybackInfo info, int a, int b, boolean c, boolean d, int e, long f, int g, boolean h) {
        int old = playbackInfo.playbackState;
        positionMs = getCurrentPosition();
        playbackInfo = info;
        playingSince = isPlaying() ? SystemClock.uptimeMillis() : -1;
        if (old != info.playbackState) {
            for (Player.Listener listener : playerListeners) {
                listener.onPlaybackStateChanged(info.playbackState);
            }
        }
    }

    public PlaybackInfo maskTimelineAndPosition(PlaybackInfo info, PlaylistTimeline timeline, Object periodPosition) {
        return info.copy(timeline, info.periodId, info.playbackState);
    }

    public Object getPeriodPositionUsOrMaskWindowPosition(PlaylistTimeline timeline, int index, long positionMs) {
        return positionMs;
    }

    public long getCurrentPositionUsInternal(PlaybackInfo info) {
        return info.positionUs;
    }

    /** Removes the first n holders. */
    public PlaybackInfo removeMediaItemsInternal(int n) {
        mediaSourceHolderSnapshots.subList(0, n).clear();
        return playbackInfo;
    }

    /**
     * Every command is reported as available, unlike ExoPlayer, which checks it against the
     * player's current available commands.
     */
    public boolean isCommandAvailable(int command) {
        return true;
    }

    public TrackSelection getTrackSelectionParameters() {
        return new TrackSelection();
    }

    public void setTrackSelectionParameters(TrackSelection parameters) {
    }

    public void verifyApplicationThread() {
    }

    public void getCurrentWindowIndexInternal() {
    }

    public void y() {
    }

    /**
     * Only pauses, and the playback state and the error are left as they are, unlike ExoPlayer,
     * which stops the player and goes to the idle state.
     */
    public void stopInternal(r0_2 error) {
        setPlayWhenReady(false);
    }

    public void removeSurfaceCallbacks() {
    }

    /** One playlist entry as the player keeps it. */
    public static final class MediaSourceHolderSnapshot {
        public final MaskingMediaSource.MaskingTimeline timeline;
        public final Object uid;

        public MediaSourceHolderSnapshot(MaskingMediaSource.MaskingTimeline timeline, Object uid) {
            this.timeline = timeline;
            this.uid = uid;
        }
    }

    /** Not named by the callers: player parts with nothing to do here; their calls are no-ops. */
    public static final class Part {
        public void setEnabled(boolean enabled) {
        }

        public void sendEvent(int event, Object o) {
        }

        public void removeEventListener(Object o) {
        }

        public void release() {
        }
    }

    /** Not named by the callers: track selection parameters and their builder in one. */
    public static final class TrackSelection {
        public TrackSelection build() {
            return this;
        }

        public TrackSelection buildUpon() {
            return this;
        }

        public TrackSelection clearOverridesOfType(int trackType) {
            return this;
        }

        public TrackSelection d() {
            return this;
        }

        public TrackSelection f(int trackType) {
            return this;
        }
    }
}
