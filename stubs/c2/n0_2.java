// Stand-in for ExoPlayer 2.18's illegal seek position exception (c2.n0_2).
package c2;

public final class n0_2 extends IllegalStateException {
}
