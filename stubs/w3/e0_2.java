// Stand-in for ExoPlayer 2.18's util (w3.e0_2): a the SDK level, e_3 the device description,
// G(ms) milliseconds to microseconds (the unset time stays unset).
package w3;

import android.os.Build;

public final class e0_2 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String e_3 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a;

    public static long G(long ms) {
        return ms == -9223372036854775807L ? ms : ms * 1000;
    }
}
