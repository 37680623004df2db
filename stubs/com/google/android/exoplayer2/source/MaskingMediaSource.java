// Stand-in for ExoPlayer 2.18's MaskingMediaSource: wraps a source; timeline is its timeline.
package com.google.android.exoplayer2.source;

public final class MaskingMediaSource {
    public final MediaSource source;
    public final MaskingTimeline timeline = new MaskingTimeline();

    public MaskingMediaSource(MediaSource source) {
        this.source = source;
    }

    /** The masking timeline: only a type here. */
    public static final class MaskingTimeline {
    }
}
