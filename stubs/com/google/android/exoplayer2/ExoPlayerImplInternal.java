// Stand-in for ExoPlayer 2.18's ExoPlayerImplInternal: runs on its own playback thread; handler
// posts to it. Message 17 sets the media sources (MediaSourceListUpdateMessage), message 0
// prepares: it opens the first item's URI through its data source factory and reports to the
// player when the first bytes arrive.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.HandlerWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import c2.r0_2;

public final class ExoPlayerImplInternal implements Handler.Callback {
    public final HandlerWrapper handler;
    final ExoPlayerImpl player;
    final HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
    List<MediaSourceList.MediaSourceHolder> holders;
    volatile boolean released;

    ExoPlayerImplInternal(ExoPlayerImpl player) {
        this.player = player;
        thread.start();
        handler = new HandlerWrapper(new Handler(thread.getLooper(), this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 17) {
            holders = ((MediaSourceListUpdateMessage) msg.obj).mediaSourceHolders;
        } else if (msg.what == 0) {
            prepare();
        }
        return true;
    }

    void prepare() {
        if (holders == null || holders.isEmpty()) {
            return;
        }
        MediaSource source = holders.get(0).mediaSource.source;
        try (InputStream in = source.factory.open(source.item.uri)) {
            if (in.read() < 0) {
                throw new IOException("No data at " + source.item.uri);
            }
            player.report(null);
        } catch (IOException | RuntimeException e) {
            player.report(new r0_2("Source error", e));
        }
    }

    /** Releases the playback thread; true when released. */
    public boolean release() {
        released = true;
        thread.quit();
        return true;
    }

    /** The media sources message: the holders, the shuffle order, the start index and position. */
    public static final class MediaSourceListUpdateMessage {
        public final List<MediaSourceList.MediaSourceHolder> mediaSourceHolders;
        public final ShuffleOrder shuffleOrder;
        public final int windowIndex;
        public final long positionUs;

        public MediaSourceListUpdateMessage(List<MediaSourceList.MediaSourceHolder> mediaSourceHolders, ShuffleOrder shuffleOrder,
                                            int windowIndex, long positionUs) {
            this.mediaSourceHolders = mediaSourceHolders;
            this.shuffleOrder = shuffleOrder;
            this.windowIndex = windowIndex;
            this.positionUs = positionUs;
        }
    }
}
