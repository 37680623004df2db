// Stand-in for ExoPlayer 2.18's playlist timeline (c2.k1_2): j is the number of items.
package c2;

import java.util.List;

public final class k1_2 {
    public final int j;

    public k1_2(List holders, e3.g0_2 shuffleOrder) {
        j = holders.size();
    }

    /** Whether the timeline is empty. */
    public boolean q() {
        return j == 0;
    }

    /** The first item's index, -1 when empty. */
    public int b(boolean shuffleModeEnabled) {
        return q() ? -1 : 0;
    }
}
