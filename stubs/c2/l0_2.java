// Stand-in for ExoPlayer 2.18's format (c2.l0_2): only a return type of the metadata entries.
package c2;

public final class l0_2 {
}
