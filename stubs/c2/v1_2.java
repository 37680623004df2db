// Stand-in for ExoPlayer 2.18's tracks (c2.v1_2): only a type in the listener.
package c2;

public final class v1_2 {
}
