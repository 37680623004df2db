// Stand-in for ExoPlayer 2.18's MediaSourceList: only its holder of one media source.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceList {

    /** One playlist entry: the (masking) media source and its uid. */
    public static final class MediaSourceHolder {
        public final MaskingMediaSource mediaSource;
        public final Object uid = new Object();

        public MediaSourceHolder(MediaSource source, boolean useLazyPreparation) {
            mediaSource = new MaskingMediaSource(source);
        }
    }
}
