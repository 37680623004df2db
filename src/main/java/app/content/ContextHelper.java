/*
 * Static Context wrappers: a color lookup, and the POST_NOTIFICATIONS check, which returns the
 * platform's granted or denied code.
 */
package app.content;

import android.Manifest;
import android.content.Context;

public final class ContextHelper {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkNotificationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }
}
