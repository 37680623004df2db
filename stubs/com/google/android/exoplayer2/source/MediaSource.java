// Stand-in for ExoPlayer 2.18's MediaSource: one media item and the factory of the data source
// that opens it.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public class MediaSource {
    public final DefaultDataSource.Factory factory;
    public final MediaItem item;

    public MediaSource(DefaultDataSource.Factory factory, MediaItem item) {
        this.factory = factory;
        this.item = item;
    }
}
