// Stand-in for ExoPlayer 2.18's audio focus manager (c2.d_2): no audio focus is taken here.
package c2;

public final class d_2 {
    public Object c;

    public void e(int playerState, boolean playWhenReady) {
    }

    public void a() {
    }
}
