// Stand-in for ExoPlayer 2.18's video size (t3.k_2): only a type in the listener.
package t3;

public final class k_2 {
}
