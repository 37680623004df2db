/*
 * Dialog button actions chosen by a type code: type 0 lets the WebView continue loading despite
 * the certificate error, and any other type finishes the activity that hosts the home fragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import app.download.ui.HomeFragment;

public final class SslProceedClickListener implements DialogInterface.OnClickListener {
    public SslProceedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                SslErrorHandler handler = (SslErrorHandler) target;
                handler.proceed();
                break;
            default:
                HomeFragment h = (HomeFragment) target;
                h.getMainActivity().finish();
                break;
        }
    }
}
