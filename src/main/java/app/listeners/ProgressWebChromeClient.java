/*
 * Drives the browser's progress bar from page load progress and reveals the WebView once a load is
 * far enough along.
 */
package app.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixnoza.downph.activity.MainActivity;

public final class ProgressWebChromeClient extends WebChromeClient {
    public ProgressWebChromeClient(MainActivity activity) {
        super();

        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        MainActivity act = activity;

        // Above 90 the bar is hidden rather than filled, so e.g. 95 never reaches setProgress;
        // above 80 a hidden WebView is shown, except for about:blank.
        if (newProgress > 90) {
            act.webProgress.setVisibility(View.GONE);
        } else {
            act.webProgress.setProgress(newProgress);
        }

        if (newProgress > 80) {
            if (view != null && view.getUrl().equals("about:blank"))
                return;

            if (act.webView != null && act.webView.getVisibility() == View.GONE)
                act.webView.setVisibility(View.VISIBLE);
        }
    }
}
