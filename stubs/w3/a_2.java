// Stand-in for ExoPlayer 2.18's assertions (w3.a_2).
package w3;

public final class a_2 {

    /** Throws IllegalStateException when the expression is false. */
    public static void f(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
