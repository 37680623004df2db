// Stand-in for ExoPlayer 2.18's library info (c2.j0_2): a the registered modules, b their names.
package c2;

import java.util.HashSet;

public final class j0_2 {
    public static final HashSet<String> a = new HashSet<>();
    public static String b = "core";
}
