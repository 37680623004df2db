// Stand-in for ExoPlayer 2.18's Format: only a return type of the metadata entries.
package com.google.android.exoplayer2;

public final class Format {
}
