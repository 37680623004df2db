// Stand-in for ExoPlayer 2.18's Log: i info, w warning, to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }
}
