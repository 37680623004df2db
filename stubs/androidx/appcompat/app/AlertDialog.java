// Stand-in for AndroidX appcompat's AlertDialog (no registry here serves AndroidX): only its
// Builder, which fills AlertController.b_2 and creates a framework android.app.AlertDialog from it.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        public final AlertController.b_2 a;

        public Builder(Context context) {
            a = new AlertController.b_2(context);
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            a.g = a.a.getText(textId);
            a.h = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return a(a.a.getText(textId), listener);
        }

        /** The negative button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        public android.app.AlertDialog create() {
            return new android.app.AlertDialog.Builder(a.a)
                    .setTitle(a.e)
                    .setMessage(a.f)
                    .setPositiveButton(a.g, a.h)
                    .setNegativeButton(a.i, a.j)
                    .setCancelable(a.k)
                    .create();
        }
    }
}
