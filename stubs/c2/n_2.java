// Stand-in for ExoPlayer 2.18's playback exception type (c2.n_2): only a type in the listener.
package c2;

public final class n_2 {
}
