// Stand-in for ExoPlayer 2.18's ExoPlayer: only its Builder, with the context, the media source
// factory and load control suppliers, and buildCalled, set once the player is built.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.common.base.Supplier;

public interface ExoPlayer {

    final class Builder {
        public final Context context;
        public Supplier<ProgressiveMediaSource.Factory> mediaSourceFactorySupplier;
        public Supplier<DefaultLoadControl> loadControlSupplier;
        public boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
