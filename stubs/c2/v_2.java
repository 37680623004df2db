// Stand-in for ExoPlayer 2.18's player builder (c2.v_2): d the media source factory supplier, f the
// load control supplier, t set once the player is built.
package c2;

import android.content.Context;

public final class v_2 {
    public final Context a;
    public r_2 d;
    public s_2 f;
    public boolean t;

    public v_2(Context a) {
        this.a = a;
    }
}
