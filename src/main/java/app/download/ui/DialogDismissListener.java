/*
 * A dialog button listener that dismisses the dialog on any button; the type passed in does not
 * change what it does.
 */
package app.download.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
