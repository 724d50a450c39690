/*
 * Lets Volley send its requests through OkHttp. executeRequest derives a client carrying the
 * request's timeout and merges Volley's two header maps. It maps the Volley method onto an OkHttp
 * request builder through applyMethod and buildRequestBody, and runs the call synchronously on the
 * calling thread. It then converts the status, headers and body stream back into a Volley
 * HttpResponse.
 */
package httpstack;

import android.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class OkHttpStack extends BaseHttpStack {

    /**
     * Base client; newBuilder() in executeRequest derives per-request copies that share its
     * connection pool and dispatcher.
     */
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * A null Volley body becomes an empty body with no media type, because OkHttp's post, put and
     * patch need a non-null body.
     */
    private static RequestBody buildRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null)
            return RequestBody.create(null, new byte[0]);
        else
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static void applyMethod(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // With a body this is sent as POST; without one no method is set, so the builder's
            // default GET is used.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {

                    RequestBody requestBody =
                            RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody);
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(buildRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(buildRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent without a body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(buildRequestBody(request));
                break;
            // Any other method code fails with IllegalStateException before anything is sent.
            default:
                throw new IllegalStateException("Unknown method type.");

        }

    }

    @Override
    public HttpResponse executeRequest(
            Request<?> request,
            Map<String, String> additionalHeaders
    ) throws IOException, AuthFailureError {
        // One Volley timeout is applied to connect, read and write alike; for example, 2500 ms
        // allows 2.5 s for each phase.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient currentClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        // additionalHeaders are copied second, so on an identical key they replace the request's
        // own value. ArrayMap keys match case-sensitively, so keys differing only in case are both
        // kept.
        Map<String, String> headersMap = new ArrayMap<>();
        headersMap.putAll(request.getHeaders());
        headersMap.putAll(additionalHeaders);

        okhttp3.Request.Builder okBuilder = new okhttp3.Request.Builder()
                .url(request.getUrl())
                .headers(Headers.of(headersMap));

        applyMethod(okBuilder, request);

        // execute() blocks, and network failures reach the Volley caller as IOException.
        okhttp3.Response response = currentClient.newCall(okBuilder.build()).execute();

        List<Header> responseHeaders = new ArrayList<>();


        Headers okHttpHeaders = response.headers();

        // Walking by index keeps repeated header names, such as several Set-Cookie lines, as
        // separate entries.
        int len = okHttpHeaders.size();
        for (int i = 0; i < len; i++) {
            String headerName = okHttpHeaders.name(i);
            String headerValue = okHttpHeaders.value(i);

            if (headerName != null) {
                responseHeaders.add(new Header(headerName, headerValue));
            }
        }

        // contentLength() is -1 when the length is unknown. The response is not closed here; its
        // byte stream is handed over unread.
        return new HttpResponse(
                response.code(),
                responseHeaders,
                (int) response.body().contentLength(),
                response.body().byteStream()
        );
    }
}
