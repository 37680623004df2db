// Stand-in for ExoPlayer 2.18's HlsMediaPlaylist: segments lists the segments in playlist order.
// Written from DownloadManager's use of it.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.ArrayList;
import java.util.List;

public class HlsMediaPlaylist extends HlsPlaylist {
    public final List<Segment> segments = new ArrayList<>();

    /** One media segment; url is its URI as written in the playlist (relative or absolute). */
    public static class Segment {
        public final String url;

        public Segment(String url) {
            this.url = url;
        }
    }
}
