/*
 * Holds a master playlist's variant streams as segments, each pairing a resolved URL with its
 * StreamInfo; PlaylistParser returns one only when it found at least one variant.
 */
package app.playlist;

import android.net.Uri;

import app.media.StreamInfo;

import java.util.ArrayList;
import java.util.List;

// A master playlist: its segments are the variant streams
public final class Playlist extends PlaylistElement {
    public final List<PlaylistSegment> segments = new ArrayList<>();

    public static final class PlaylistSegment {
        public PlaylistSegment(Uri url, StreamInfo streamInfo) {
            this.url = url;
            this.streamInfo = streamInfo;
        }

        public final Uri url;
        public final StreamInfo streamInfo;
    }
}
