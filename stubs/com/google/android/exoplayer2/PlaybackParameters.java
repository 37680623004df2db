// Stand-in for ExoPlayer 2.18's PlaybackParameters: only a type in the listener.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
