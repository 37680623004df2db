// Stand-in for ExoPlayer 2.18's PlaylistTimeline: windowCount is the number of items.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ShuffleOrder;

import java.util.List;

public final class PlaylistTimeline {
    public final int windowCount;

    public PlaylistTimeline(List holders, ShuffleOrder shuffleOrder) {
        windowCount = holders.size();
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** The first item's index, -1 when empty. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }
}
