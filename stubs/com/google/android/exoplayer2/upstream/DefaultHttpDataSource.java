// Stand-in for ExoPlayer 2.18's DefaultHttpDataSource: its Factory sends userAgent as the user
// agent.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource {

    public static final class Factory {
        public String userAgent;

        InputStream open(Uri uri) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int code = connection.getResponseCode();
            // Any code outside 2xx throws a plain IOException here, whereas ExoPlayer throws
            // InvalidResponseCodeException.
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("Response code " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
    }
}
