// Stand-in for ExoPlayer 2.18's default allocator (v3.n_2): nothing is allocated here.
package v3;

public final class n_2 {
}
