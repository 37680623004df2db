// Stand-in for ExoPlayer 2.18's stream volume manager (c2.s1_2): a the context, e the volume
// receiver (none is registered here).
package c2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class s1_2 {
    public final Context a;
    public b_2 e;

    public s1_2(Context a) {
        this.a = a;
    }

    public static final class b_2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
