// Stand-in for ExoPlayer 2.18's listener metadata type (x3.p): only a type in the listener.
package x3;

public final class p {
}
