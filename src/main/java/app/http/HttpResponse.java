/*
 * Wraps an OkHttp response, with its body wrapped once at construction; body is null when the
 * response has none, and close releases the underlying response.
 */
package app.http;

import okhttp3.Response;

// Thin wrapper of an OkHttp response
public final class HttpResponse {
    public HttpResponse(Response response) {
        this.response = response;
        this.body = response.body() == null ? null : new HttpResponseBody(response.body());
    }

    public final Response response;
    public final HttpResponseBody body;

    public final void close() {
        response.close();
    }
}
