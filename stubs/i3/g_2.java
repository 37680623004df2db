// Stand-in for ExoPlayer 2.18's HLS playlist base class (HlsPlaylist, obfuscated as i3.g_2): the type
// that the playlist parser i3.h_2 returns. Written from DownloadManager's use of it.
package i3;

public abstract class g_2 {
}
