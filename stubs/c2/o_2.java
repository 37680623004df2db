// Stand-in for one of ExoPlayer 2.18's listener events (c2.o_2): nothing listens for it here.
package c2;

public final class o_2 {

    public o_2(int kind) {
    }
}
