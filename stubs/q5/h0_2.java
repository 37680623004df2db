// Stand-in for Guava's immutable list as ExoPlayer 2.18 uses it (q5.h0_2): e_3 is the size; f the
// empty list.
package q5;

public final class h0_2 {
    public static final h0_2 f = new h0_2();

    final Object[] items;
    public final int e_3;

    h0_2(Object... items) {
        this.items = items;
        e_3 = items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
