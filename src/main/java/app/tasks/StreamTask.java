/*
 * Runs on a worker thread. It sends a blocking GET for the playlist URL with the app's user agent,
 * through one client shared by all tasks, and passes a successful response to the activity's
 * parseResolutions with the url and title. An unsuccessful status, a network error or a malformed
 * URL posts UiUpdateTask type 12 to the UI thread.
 */
package app.tasks;

import app.common.AppConfig;
import app.http.HttpResponse;

import com.ixnoza.downph.activity.MainActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Fetches a stream playlist off the main thread and hands it to the activity to parse
public final class StreamTask implements Runnable {
    public static final OkHttpClient client = new OkHttpClient();

    public StreamTask(MainActivity activity, String url, String title, int type) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.type = type;
    }

    public final MainActivity activity;
    public final String url;
    public final String title;
    public final int type;

    @Override
    public final void run() {
        try {
            Request request = new Request.Builder().url(url).header("User-Agent", AppConfig.userAgent).build();
            Response response = client.newCall(request).execute();
            // Closed before throwing, since the response is not handed on along this path.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            activity.parseResolutions(new HttpResponse(response), url, title);
        } catch (IOException | IllegalArgumentException exception) {
            // A failed request is handled like a failed parse.
            activity.runOnUiThread(new UiUpdateTask(activity, 12));
        }
    }
}
