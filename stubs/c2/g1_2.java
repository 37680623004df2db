// Stand-in for ExoPlayer 2.18's playback info (c2.g1_2): a the timeline, b the period id, e the
// playback state (1 idle, 2 buffering, 3 ready, 4 ended), p/q/r positions in microseconds.
package c2;

public final class g1_2 {
    public final k1_2 a;
    public final PeriodId b;
    public final int e;
    public long p, q, r;

    public g1_2(k1_2 a, PeriodId b, int e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }

    /** A copy with playback state e. */
    public g1_2 f(int e) {
        return copy(a, b, e);
    }

    /** A copy with period id b. */
    public g1_2 a(PeriodId b) {
        return copy(a, b, e);
    }

    g1_2 copy(k1_2 a, PeriodId b, int e) {
        g1_2 info = new g1_2(a, b, e);
        info.p = p;
        info.q = q;
        info.r = r;
        return info;
    }

    /** Not named by the callers: the period's uid is a. */
    public static final class PeriodId {
        public final Object a = new Object();
    }
}
