// Stand-in for ExoPlayer 2.18's DefaultAllocator: nothing is allocated here.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
}
