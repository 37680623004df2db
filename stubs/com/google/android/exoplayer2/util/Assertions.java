// Stand-in for ExoPlayer 2.18's Assertions.
package com.google.android.exoplayer2.util;

public final class Assertions {

    /** Throws IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
