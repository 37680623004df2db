// Stand-in for ExoPlayer 2.18's PlaybackInfo: the timeline, the period id, the playback state (1
// idle, 2 buffering, 3 ready, 4 ended) and the positions in microseconds.
package com.google.android.exoplayer2;

public final class PlaybackInfo {
    public final PlaylistTimeline timeline;
    public final MediaPeriodId periodId;
    public final int playbackState;
    public long bufferedPositionUs, totalBufferedDurationUs, positionUs;

    public PlaybackInfo(PlaylistTimeline timeline, MediaPeriodId periodId, int playbackState) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.playbackState = playbackState;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return copy(timeline, periodId, playbackState);
    }

    public PlaybackInfo copyWithLoadingMediaPeriodId(MediaPeriodId periodId) {
        return copy(timeline, periodId, playbackState);
    }

    PlaybackInfo copy(PlaylistTimeline timeline, MediaPeriodId periodId, int playbackState) {
        PlaybackInfo info = new PlaybackInfo(timeline, periodId, playbackState);
        info.bufferedPositionUs = bufferedPositionUs;
        info.totalBufferedDurationUs = totalBufferedDurationUs;
        info.positionUs = positionUs;
        return info;
    }

    /** The id of a media period: its uid is periodUid. */
    public static final class MediaPeriodId {
        public final Object periodUid = new Object();
    }
}
