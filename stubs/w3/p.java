// Stand-in for ExoPlayer 2.18's log (w3.p): f info, h warning, to android.util.Log.
package w3;

import android.util.Log;

public final class p {

    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void h(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
