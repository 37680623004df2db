/*
 * Links the main activity's WebView to the rest of the app. It checks each resource the page loads
 * for stream playlist URLs and hands matches to a background StreamTask. It mirrors page start and
 * finish into the activity's address field, progress bar, results panel and history, and it
 * answers certificate errors with a dialog whose only button cancels the load.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.tasks.StreamTask;

import com.ixnoza.downph.activity.MainActivity;

import java.util.concurrent.Executors;

public final class MainWebViewClient extends WebViewClient {
    public static final int DEFAULT_CODE = 0;

    public MainWebViewClient(MainActivity activity) {
        super();

        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Placeholder used when the view or its title is null.
        String title = "xxx";
        if (view != null && view.getTitle() != null) {
            title = view.getTitle();
        }

        MainActivity a = activity;

        // Hands loaded .m3u8 stream URLs over to a background task
        if (!a.isFinishing() && url != null && url.startsWith("http") && url.contains(".m3u8") && !url.contains("doppiocdn.com")
                && !url.endsWith(".m4s") && !url.endsWith(".jpg") && !url.endsWith(".png") && !url.endsWith(".js")
                && !url.endsWith(".ts") && !url.endsWith(".json") && !url.endsWith(".m4a") && !url.endsWith(".webp")
                && !url.endsWith(".php") && !url.endsWith(".css")) {
            Executors.newSingleThreadExecutor().execute(new StreamTask(a, url, title, 4));
        }
    }

    @Override
    public final void onPageFinished (WebView view, String url) {
        super.onPageFinished(view, url);

        MainActivity act = activity;

        // History is cleared on the first finish after webLoading is set, and the flag then resets
        // itself.
        if (act.webLoading) {
            act.webLoading = false;
            act.webView.clearHistory();
        }

        if (view != null && "about:blank".equals(view.getUrl())) {
            act.webView.clearHistory();
            act.webView.onPause();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);

        MainActivity act = activity;

        act.urlInput.setText(url);
        act.loading = true;
        act.webProgress.setVisibility(View.VISIBLE);
        if (act.resultsLayout != null && act.resultsLayout.getVisibility() == View.VISIBLE) act.setResultsVisible(false);
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setCancelable(false);
        b.setTitle("SSL Error");
        b.setMessage("The ssl certificate is invalid, so the site is not opened.");

        // The button cancels the handler so the page does not load; with cancelable false, the
        // dialog can only be closed through it.
        b.setPositiveButton(android.R.string.ok, new MultiDialogClickListener(handler,1));

        Dialog d = b.create();

        if (!activity.isFinishing()) {
            d.show();
        }
    }
}
