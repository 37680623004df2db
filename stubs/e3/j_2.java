// Stand-in for ExoPlayer 2.18's progressive media source factory (e3.j_2): c(item) gives the media
// source reading the item through the data source factory.
package e3;

import c2.q0_2;

public final class j_2 {
    final v3.q_2.a_2 factory;

    public j_2(v3.q_2.a_2 factory, h2.f_2 extractorsFactory) {
        this.factory = factory;
    }

    public s_2 c(q0_2 item) {
        return new s_2(factory, item);
    }
}
