// Stand-in for ExoPlayer 2.18's metadata (u2.a_2); b_2 is the metadata entry interface that the
// entries in app.media.metadata implement.
package u2;

import android.os.Parcelable;

import c2.l0_2;
import c2.r0_2;

public final class a_2 {

    public interface b_2 extends Parcelable {
        void h(r0_2.a_2 builder);

        l0_2 f();

        byte[] n();
    }
}
