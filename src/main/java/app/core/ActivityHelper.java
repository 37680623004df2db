/*
 * A static pass-through to Activity.requestPermissions; the results arrive in the activity's
 * onRequestPermissionsResult.
 */
package app.core;

import android.app.Activity;

public final class ActivityHelper {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
