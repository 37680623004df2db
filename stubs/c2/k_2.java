// Stand-in for ExoPlayer 2.18's default load control (c2.k_2): checks its buffer durations.
package c2;

public final class k_2 {

    public k_2(v3.n_2 allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
               int bufferForPlaybackAfterRebufferMs, int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
    }

    /** Throws IllegalArgumentException when a is less than b. */
    public static void j(int a, int b, String nameA, String nameB) {
        if (a < b) {
            throw new IllegalArgumentException(nameA + " cannot be less than " + nameB);
        }
    }
}
