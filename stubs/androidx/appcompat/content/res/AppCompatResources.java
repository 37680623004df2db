// Stand-in for AndroidX appcompat's AppCompatResources (no registry here serves AndroidX):
// getDrawable(context, id) is the context's drawable.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
