// Stand-in for Guava's immutable collection helpers as ExoPlayer 2.18 uses them (q5.t_2): r(e) is
// the list of one element.
package q5;

public final class t_2 {

    public static h0_2 r(Object element) {
        return new h0_2(element);
    }
}
