// Stand-in for ExoPlayer 2.18's media item (c2.q0_2) and its builder (a_2, b the URI).
package c2;

import android.net.Uri;

public final class q0_2 {
    public final Uri uri;

    q0_2(Uri uri) {
        this.uri = uri;
    }

    public static final class a_2 {
        public Uri b;

        public q0_2 a() {
            return new q0_2(b);
        }
    }
}
