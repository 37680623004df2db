// Stand-in for ExoPlayer 2.18's media source (e3.s_2): one media item and the factory of the data
// source that opens it.
package e3;

import c2.q0_2;

public class s_2 {
    public final v3.q_2.a_2 factory;
    public final q0_2 item;

    public s_2(v3.q_2.a_2 factory, q0_2 item) {
        this.factory = factory;
        this.item = item;
    }
}
