// Stand-in for a hash helper (androidx.activity.l_2): S(long) is the long's hash.
package androidx.activity;

public final class l_2 {

    public static int S(long value) {
        return Long.hashCode(value);
    }
}
