// Stand-in for ExoPlayer 2.18's device info (c2.p): only a type in the listener.
package c2;

public final class p {
}
