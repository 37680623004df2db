// Stand-in for the library class u3.k_2 (no registry here serves it): only the static a(k_2, View)
// that case 7 of ActionClickListener and MenuClickListener hands a click to.
package u3;

import android.view.View;

public class k_2 {

    public static void a(k_2 target, View view) {
    }
}
