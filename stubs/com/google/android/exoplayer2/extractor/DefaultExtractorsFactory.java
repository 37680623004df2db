// Stand-in for ExoPlayer 2.18's DefaultExtractorsFactory: nothing is extracted here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
