// Stand-in for AndroidX appcompat's AlertDialog under its other name (b_2; no registry here serves
// AndroidX): a_2 is its Builder.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }
    }
}
