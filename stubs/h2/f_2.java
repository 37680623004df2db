// Stand-in for ExoPlayer 2.18's default extractors factory (h2.f_2): nothing is extracted here.
package h2;

public final class f_2 {
}
