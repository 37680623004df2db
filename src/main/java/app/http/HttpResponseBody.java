package app.http;

import okhttp3.ResponseBody;

import okio.BufferedSource;

// Thin wrapper of an OkHttp response body
public final class HttpResponseBody {
    public HttpResponseBody(ResponseBody body) {
        this.body = body;
    }

    public final ResponseBody body;

    public final BufferedSource source() {
        return body.source();
    }
}
