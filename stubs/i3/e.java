// Stand-in for ExoPlayer 2.18's HLS media playlist (HlsMediaPlaylist, obfuscated as i3.e): r lists
// the segments in playlist order. Written from DownloadManager's use of it.
package i3;

import java.util.ArrayList;
import java.util.List;

public class e extends g_2 {
    public final List<c_2> r = new ArrayList<>();

    /** One media segment; b is its URI as written in the playlist (relative or absolute). */
    public static class c_2 {
        public final String b;

        public c_2(String b) {
            this.b = b;
        }
    }
}
