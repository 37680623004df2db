// Stand-in for ExoPlayer 2.18's ShuffleOrder: only its length is kept.
package com.google.android.exoplayer2.source;

public final class ShuffleOrder {
    public final int length;

    public ShuffleOrder(int length) {
        this.length = length;
    }

    /** With n entries removed. */
    public ShuffleOrder cloneAndRemove(int n) {
        return new ShuffleOrder(length - n);
    }

    /** With n entries added. */
    public ShuffleOrder cloneAndInsert(int n) {
        return new ShuffleOrder(length + n);
    }
}
