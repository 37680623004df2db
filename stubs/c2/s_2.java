// Stand-in for ExoPlayer 2.18's load control supplier (c2.s_2): nothing reads it here.
package c2;

public final class s_2 {

    public s_2(k_2 loadControl, int kind) {
    }
}
