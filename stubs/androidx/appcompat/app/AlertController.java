// Stand-in for AndroidX appcompat's AlertController (no registry here serves AndroidX): only its
// params b_2, which the dialog builders fill.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    /** a context, e title, f message, g/h positive text and listener, i/j negative, k cancelable. */
    public static class b_2 {
        public final Context a;
        public CharSequence e;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public boolean k = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
