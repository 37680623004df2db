// Stand-in for ExoPlayer 2.18's media source list (c2.c1_2): only its holder of one media source.
package c2;

public final class c1_2 {

    /** One playlist entry: a is the (masking) media source, b its uid. */
    public static final class c_2 {
        public final e3.o_2 a;
        public final Object b = new Object();

        public c_2(e3.s_2 source, boolean useLazyPreparation) {
            a = new e3.o_2(source);
        }
    }
}
