// Stand-in for ExoPlayer 2.18's media source factory supplier (c2.r_2): a is the factory.
package c2;

public final class r_2 {
    public final e3.j_2 a;

    public r_2(e3.j_2 a, int kind) {
        this.a = a;
    }
}
