// Stand-in for ExoPlayer 2.18's player (c2.f0_2): a renderer is out of scope, so "playing" is a
// clock. d() prepares (state 2, then 3 when the internal player has the first bytes of the media,
// or an error and state 1); e()/u0 play and pause; getCurrentPosition advances while playing;
// b0(5, ms) seeks. The other members only let ExoPlayerActivity's setup and release run.
package c2;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f0_2 {
    public final e3.j_2 q;
    public final i0_2 k;
    public final i0_2.HandlerWrapper i = new i0_2.HandlerWrapper(new Handler(Looper.getMainLooper()));
    public final ArrayList<d_2> o = new ArrayList<>();
    public e3.g0_2 M = new e3.g0_2(0);
    public g1_2 h0 = new g1_2(new k1_2(new ArrayList<>(), M), new g1_2.PeriodId(), 1);
    public int H;
    public boolean p_2, G;
    public j3.c_2 b0 = j3.c_2.d;
    public final c2.d_2 A = new c2.d_2();
    public final s1_2 B;
    public final Object C = new Object(), D = new Object();
    public final Part z = new Part(), l = new Part(), r = new Part(), t = new Part(), h = new Part();
    public AudioTrack P;
    public Surface R;

    final List<i1_2.c_2> listeners = new CopyOnWriteArrayList<>();
    boolean playWhenReady;
    long positionMs, playingSince = -1;

    public f0_2(v_2 builder) {
        q = builder.d.a;
        B = new s1_2(builder.a);
        k = new i0_2(this);
    }

    public void I(i1_2.c_2 listener) {
        listeners.add(listener);
    }

    public void G(i1_2.c_2 listener) {
        listeners.remove(listener);
    }

    /** Prepares: state 2, then the internal player opens the media. */
    public void d() {
        if (h0.e != 1) {
            return;
        }
        z0(h0.f(2), 0, 1, false, false, 4, 0, -1, false);
        k.i.k(0, null).a();
    }

    /** From the playback thread: ready (error null) or failed. */
    void report(r0_2 error) {
        i.a.post(() -> {
            if (k.released) {
                return;
            }
            if (error != null) {
                for (i1_2.c_2 listener : listeners) {
                    listener.k0(error);
                }
            }
            z0(h0.f(error == null ? 3 : 1), 0, 1, false, false, 4, 0, -1, false);
        });
    }

    public void e() {
        u0(true);
    }

    public void u0(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        playingSince = isPlaying() ? SystemClock.uptimeMillis() : -1;
    }

    public boolean i() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && h0.e == 3;
    }

    public long getCurrentPosition() {
        return playingSince < 0 ? positionMs : positionMs + SystemClock.uptimeMillis() - playingSince;
    }

    public void b0(int command, long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    /** Sets the playback info; listeners hear of a new state. */
    public void z0(g1_2 info, int a, int b, boolean c, boolean d, int e, long f, int g, boolean h) {
        int old = h0.e;
        positionMs = getCurrentPosition();
        h0 = info;
        playingSince = isPlaying() ? SystemClock.uptimeMillis() : -1;
        if (old != info.e) {
            for (i1_2.c_2 listener : listeners) {
                listener.L(info.e);
            }
        }
    }

    public g1_2 n0(g1_2 info, k1_2 timeline, Object periodPosition) {
        return info.copy(timeline, info.b, info.e);
    }

    public Object o0(k1_2 timeline, int index, long positionMs) {
        return positionMs;
    }

    public long j0(g1_2 info) {
        return info.r;
    }

    /** Removes the first n holders. */
    public g1_2 q0(int n) {
        o.subList(0, n).clear();
        return h0;
    }

    public boolean F(int command) {
        return true;
    }

    public TrackSelection Q() {
        return new TrackSelection();
    }

    public void u(TrackSelection parameters) {
    }

    public void B0() {
    }

    public void k0() {
    }

    public void y() {
    }

    public void w0(r0_2 error) {
        u0(false);
    }

    public void r0() {
    }

    /** One playlist entry as the player keeps it. */
    public static final class d_2 {
        public final e3.o_2.a_2 a;
        public final Object b;

        public d_2(e3.o_2.a_2 timeline, Object uid) {
            a = timeline;
            b = uid;
        }
    }

    /** Not named by the callers: player parts with nothing to do here; their calls are no-ops. */
    public static final class Part {
        public void a() {
        }

        public void c() {
        }

        public void d(int event, Object o) {
        }

        public void e(Object o) {
        }

        public void release() {
        }
    }

    /** Not named by the callers: track selection parameters and their builder in one. */
    public static final class TrackSelection {
        public TrackSelection a() {
            return this;
        }

        public TrackSelection b() {
            return this;
        }

        public TrackSelection b(int trackType) {
            return this;
        }

        public TrackSelection d() {
            return this;
        }

        public TrackSelection f(int trackType) {
            return this;
        }
    }
}
