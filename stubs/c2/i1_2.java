// Stand-in for ExoPlayer 2.18's Player (c2.i1_2): c_2 is the listener with all its callbacks;
// a_2, b_2 and d_2 are only parameter types of it. The stand-in player calls L and k0.
package c2;

import java.util.List;

public interface i1_2 {

    final class a_2 {
    }

    final class b_2 {
    }

    final class d_2 {
    }

    interface c_2 {
        void L(int playbackState);

        void Y(int repeatMode);

        void R(boolean shuffleModeEnabled);

        void W(int reason);

        void F(boolean isPlaying);

        void a0(int playbackSuppressionReason, boolean playWhenReady);

        void h0(int width, int height);

        void E(h1_2 playbackParameters);

        void k0(r0_2 playbackError);

        void q(boolean isLoading);

        void z(int reason);

        void J(t3.k_2 videoSize);

        void b(x3.p metadata);

        void u();

        void H(q0_2 mediaItem, int reason);

        void p();

        void h(u2.a_2 metadata);

        void I(int playbackState, boolean playWhenReady);

        void U(int playbackState, boolean released);

        void N(n_2 exception);

        void o0(boolean enabled);

        void g();

        void d(j3.c_2 cueGroup);

        void j0(p deviceInfo);

        void Z(List cues);

        void e0(a_2 events);

        void b0(b_2 commands);

        void d0(v1_2 tracks);

        void n();

        void n0(int reason, d_2 oldPosition, d_2 newPosition);

        void m0(p deviceInfo);
    }
}
