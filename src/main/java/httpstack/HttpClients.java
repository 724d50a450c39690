/*
 * Lazily builds and then reuses two process-wide OkHttp clients, a default one and one for long
 * polling, each configured through Tls12Helper.enableTls12. Each getter creates its client on
 * first call and returns the cached instance afterwards.
 */
package httpstack;

import java.util.concurrent.TimeUnit;

import app.tls.Tls12Helper;
import okhttp3.OkHttpClient;

public abstract class HttpClients {

    private static OkHttpClient longPollingClient;
    private static OkHttpClient defaultClient;

    private static OkHttpClient createLongPollingClient() {
        // Connects within 20 seconds, but a zero read and write timeout means no timeout in
        // OkHttp, so a long-held response is not cut off.
        return Tls12Helper.enableTls12(new OkHttpClient.Builder())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    private static OkHttpClient createDefaultClient() {
        return Tls12Helper.enableTls12(new OkHttpClient.Builder()).build();
    }

    public static OkHttpClient getDefaultClient() {

        if (defaultClient == null) {
            defaultClient = createDefaultClient();
        }

        return defaultClient;
    }

    public static OkHttpClient getLongPollingClient() {
        if (longPollingClient == null) {
            longPollingClient = createLongPollingClient();
        }
        return longPollingClient;
    }
}
