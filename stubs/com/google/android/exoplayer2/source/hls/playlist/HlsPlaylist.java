// Stand-in for ExoPlayer 2.18's HlsPlaylist base class: the type that HlsPlaylistParser returns.
// Written from DownloadManager's use of it.
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {
}
