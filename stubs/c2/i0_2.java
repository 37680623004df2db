// Stand-in for ExoPlayer 2.18's internal player (c2.i0_2): runs on its own playback thread; i posts
// to it. Message 17 sets the media items (a_2), message 0 prepares: it opens the first item's URI
// through its data source factory and reports to the player when the first bytes arrive.
package c2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class i0_2 implements Handler.Callback {
    public final HandlerWrapper i;
    final f0_2 player;
    final HandlerThread thread = new HandlerThread("ExoPlayer:Playback");
    List<c1_2.c_2> holders;
    volatile boolean released;

    i0_2(f0_2 player) {
        this.player = player;
        thread.start();
        i = new HandlerWrapper(new Handler(thread.getLooper(), this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 17) {
            holders = ((a_2) msg.obj).a;
        } else if (msg.what == 0) {
            prepare();
        }
        return true;
    }

    void prepare() {
        if (holders == null || holders.isEmpty()) {
            return;
        }
        e3.s_2 source = holders.get(0).a.source;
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
    public boolean z() {
        released = true;
        thread.quit();
        return true;
    }

    /** The media items message: a the holders, b the shuffle order, c the start index, d the start position. */
    public static final class a_2 {
        public final List<c1_2.c_2> a;
        public final e3.g0_2 b;
        public final int c;
        public final long d;

        public a_2(List<c1_2.c_2> a, e3.g0_2 b, int c, long d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    /** Not named by the callers: a handler; k(what, obj).a() sends a message, f() drops the pending ones. */
    public static final class HandlerWrapper {
        public final Handler a;

        HandlerWrapper(Handler a) {
            this.a = a;
        }

        public Msg k(int what, Object obj) {
            return new Msg(a.obtainMessage(what, obj));
        }

        public void f() {
            a.removeCallbacksAndMessages(null);
        }

        public static final class Msg {
            final Message message;

            Msg(Message message) {
                this.message = message;
            }

            public void a() {
                message.sendToTarget();
            }
        }
    }
}
