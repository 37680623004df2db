// Stand-in for ExoPlayer 2.18's cue group (j3.c_2): d is the empty group.
package j3;

import q5.h0_2;

public final class c_2 {
    public static final c_2 d = new c_2(0, h0_2.f);

    public c_2(long presentationTimeUs, h0_2 cues) {
    }
}
