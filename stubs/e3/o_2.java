// Stand-in for ExoPlayer 2.18's masking media source (e3.o_2): wraps a source; o is its timeline.
package e3;

public final class o_2 {
    public final s_2 source;
    public final a_2 o = new a_2();

    public o_2(s_2 source) {
        this.source = source;
    }

    /** The masking timeline: only a type here. */
    public static final class a_2 {
    }
}
