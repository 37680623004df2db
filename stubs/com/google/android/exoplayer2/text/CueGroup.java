// Stand-in for ExoPlayer 2.18's CueGroup: EMPTY_TIME_ZERO is the empty group.
package com.google.android.exoplayer2.text;

import com.google.common.collect.ImmutableList;

public final class CueGroup {
    public static final CueGroup EMPTY_TIME_ZERO = new CueGroup(0, ImmutableList.of());

    public CueGroup(long presentationTimeUs, ImmutableList<Object> cues) {
    }
}
