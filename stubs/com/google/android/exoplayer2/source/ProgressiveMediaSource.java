// Stand-in for ExoPlayer 2.18's ProgressiveMediaSource: its Factory's createMediaSource(item)
// gives the media source reading the item through the data source factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public final class ProgressiveMediaSource {

    public static final class Factory {
        final DefaultDataSource.Factory factory;

        public Factory(DefaultDataSource.Factory factory, DefaultExtractorsFactory extractorsFactory) {
            this.factory = factory;
        }

        public MediaSource createMediaSource(MediaItem item) {
            return new MediaSource(factory, item);
        }
    }
}
