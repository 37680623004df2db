// Stand-in for ExoPlayer 2.18's default http data source (v3.r_2): its factory a_2 sends b as the
// user agent.
package v3;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class r_2 {

    public static final class a_2 {
        public String b;

        InputStream open(Uri uri) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (b != null) {
                connection.setRequestProperty("User-Agent", b);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("Response code " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
    }
}
