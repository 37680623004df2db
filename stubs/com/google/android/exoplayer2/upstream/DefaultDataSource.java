// Stand-in for ExoPlayer 2.18's DefaultDataSource: its Factory opens http(s) URIs through the http
// factory and file URIs from disk.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource {

    public static final class Factory {
        final DefaultHttpDataSource.Factory http;

        public Factory(Context context, DefaultHttpDataSource.Factory http) {
            this.http = http;
        }

        public InputStream open(Uri uri) throws IOException {
            if (uri == null) {
                throw new FileNotFoundException("No URI");
            }
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                return http.open(uri);
            }
            return new FileInputStream(uri.getPath());
        }
    }
}
