// Stand-in for ExoPlayer 2.18's VideoSize: only a type in the listener.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
