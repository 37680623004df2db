// Stand-in for ExoPlayer 2.18's HlsPlaylistParser: parses a media playlist into an HlsMediaPlaylist
// whose segments are its URI lines. Written from DownloadManager's use.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class HlsPlaylistParser {

    /**
     * Reads an #EXTM3U media playlist: every line that is not a tag or comment (the URI line after
     * an #EXTINF) is one segment. Input without the header, or a master playlist, is an IOException.
     */
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        while (line != null && line.trim().isEmpty()) {
            line = reader.readLine();
        }
        if (line == null || !line.trim().replace("\uFEFF", "").startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header: " + uri);
        }
        HlsMediaPlaylist playlist = new HlsMediaPlaylist();
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                throw new IOException("Not a media playlist: " + uri);
            }
            if (!line.isEmpty() && !line.startsWith("#")) {
                playlist.segments.add(new HlsMediaPlaylist.Segment(line));
            }
        }
        return playlist;
    }
}
