package app.listeners;

import android.content.DialogInterface;

// Dialog button listener that does nothing beyond the dialog's own dismissal
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(int type) {
        this.type = type;
    }

    public final int type;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
