/*
 * Reads an HLS playlist line by line. The first line must be #EXTM3U. Each #EXT-X-STREAM-INF line
 * records the variant's height, and the next URI line becomes a segment, resolved against the
 * playlist's URI. A playlist with no variants comes back as a plain PlaylistElement.
 */
package app.playlist;

import android.net.Uri;

import app.media.StreamInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// HLS playlist parser: a master playlist's #EXT-X-STREAM-INF variants become a Playlist
public final class PlaylistParser {
    public static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d{1,9})x(\\d{1,9})");

    public final PlaylistElement parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        // A byte order mark before the tag is removed, so a file saved with one still passes.
        if (line == null || !line.replace("\uFEFF", "").trim().equals("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + uri);
        }

        Playlist playlist = new Playlist();
        StreamInfo pending = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Matcher matcher = RESOLUTION.matcher(line);
                // The height is the second number, so RESOLUTION=1280x720 gives 720 and a tag
                // without RESOLUTION gives 0; at most nine digits are matched, so parseInt cannot
                // overflow.
                pending = new StreamInfo(matcher.find() ? Integer.parseInt(matcher.group(2)) : 0);
            } else if (pending != null && !line.isEmpty() && !line.startsWith("#")) {
                try {
                    // A relative line replaces the last path part of the playlist URI; for
                    // example, 720/x.m3u8 under .../a/master.m3u8 becomes .../a/720/x.m3u8.
                    Uri url = Uri.parse(URI.create(uri.toString()).resolve(line).toString());
                    playlist.segments.add(new Playlist.PlaylistSegment(url, pending));
                } catch (IllegalArgumentException exception) {
                    throw new IOException("Bad variant URI: " + line, exception);
                }
                // Cleared so that only the first URI line after each tag is taken; URI lines with
                // no tag before them are skipped.
                pending = null;
            }
        }

        return playlist.segments.isEmpty() ? new PlaylistElement() : playlist;
    }
}
