// Stand-in for ExoPlayer 2.18's shuffle order (e3.g0_2): only its length is kept.
package e3;

public final class g0_2 {
    public final int length;

    public g0_2(int length) {
        this.length = length;
    }

    /** With n entries removed. */
    public g0_2 b(int n) {
        return new g0_2(length - n);
    }

    /** With n entries added. */
    public g0_2 e(int n) {
        return new g0_2(length + n);
    }
}
