// Stand-in for AppCompat's resources helper (y.a_2.c_2): b(context, id) is the drawable.
package y.a_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class c_2 {

    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
