// Stand-in for ExoPlayer 2.18's MediaItem and its Builder.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static final class Builder {
        public Uri uri;

        public MediaItem build() {
            return new MediaItem(uri);
        }
    }
}
