// Stand-in for ExoPlayer 2.18's playback parameters (c2.h1_2): only a type in the listener.
package c2;

public final class h1_2 {
}
