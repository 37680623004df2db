// Stand-in for ExoPlayer 2.18's default data source (v3.q_2): its factory a_2 opens http(s) URIs
// through the http factory and file URIs from disk.
package v3;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class q_2 {

    public static final class a_2 {
        final r_2.a_2 http;

        public a_2(Context context, r_2.a_2 http) {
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
