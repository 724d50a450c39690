/*
 * Stand-in for the analytics SDK's server. It is not that server: it answers every POST of the
 * SDK with {"result":"success","data":{...}} and keeps each call it is sent (path, query, headers,
 * body) so a test can read them back. Paths (as AppticsHttpService builds them):
 *   /sdk/api/apptics/v1/app/bearertoken            -> {"token":..,"anon_token":..}
 *   /sdk/api/apptics/v1_1/device/add, v1_1/device/updateconsent, v1/anondevice/update -> {"deviceid":..,"anondeviceid":..}
 *   /sdk/api/apptics/v1/user/registerwithorg, v1/user/registerstatus -> {"userid":..,"token":..,"customergroupid":..}
 *   /sdk/api/apptics/v2/getupdates                  -> the updates set by setUpdates (module updates, remote config)
 *   /sdk/api/apptics/v1_1/engagement/add, v2/engagement/add (events, stats), v1_1/log/add,
 *   /sdk/api/apptics/v1/addfeedback, v1/addfeedattachment, /hsdk/apptics/v1/exception/{fatal|nonfatal|anr} -> {}
 * failNext(n) makes the next n calls answer {"result":"failure"} (to try the SDK's retries).
 * Bodies come sealed as the SDK seals them (AES-GCM, key = SHA-256 of the app's client secret, Base64
 * of IV + sealed text); Call.open(secret) reads one back as the server would.
 * Run alone: java analytics.AnalyticsServer [port]   (default 8092)
 */
package analytics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AnalyticsServer {

    /** One call the SDK made. */
    public static final class Call {
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Call(String path, String query, Map<String, List<String>> headers, String body) {
            this.path = path;
            this.query = query == null ? "" : query;
            this.headers = headers;
            this.body = body;
        }

        /** The body unsealed with the app's client secret, as the server reads it. */
        public String open(String clientSecret) throws Exception {
            byte[] bytes = Base64.getDecoder().decode(body.trim());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                    .digest(clientSecret.getBytes(StandardCharsets.UTF_8)), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private final HttpServer server;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final AtomicInteger failures = new AtomicInteger();
    private final String token = UUID.randomUUID().toString();
    private volatile String updates = "{}";

    private AnalyticsServer(HttpServer server) {
        this.server = server;
    }

    public static AnalyticsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AnalyticsServer s = new AnalyticsServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to hand the SDK through the system property apptics.url. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Every call so far, in order. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The calls whose path starts with the given prefix. */
    public List<Call> calls(String pathPrefix) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.startsWith(pathPrefix)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The token this server hands out as bearer token. */
    public String token() {
        return token;
    }

    /** The data object that getupdates answers with, as JSON text. */
    public void setUpdates(String json) {
        this.updates = json;
    }

    public void failNext(int count) {
        failures.set(count);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        calls.add(new Call(path, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body));
        String reply;
        if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            reply = "{\"result\":\"failure\",\"error_code\":\"GENERAL_ERROR\"}";
        } else {
            reply = "{\"result\":\"success\",\"data\":" + data(path) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String data(String path) {
        if (path.endsWith("/app/bearertoken")) {
            return "{\"token\":\"" + token + "\",\"anon_token\":\"" + token + "\"}";
        }
        if (path.endsWith("/device/add") || path.endsWith("/device/updateconsent") || path.endsWith("/anondevice/update")) {
            return "{\"deviceid\":\"device-1\",\"anondeviceid\":\"anon-1\"}";
        }
        if (path.contains("/user/register")) {
            return "{\"userid\":\"user-1\",\"token\":\"" + token + "\",\"customergroupid\":\"group-1\"}";
        }
        if (path.endsWith("/getupdates")) {
            return updates;
        }
        return "{}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        AnalyticsServer s = start(port);
        System.out.println("analytics stand-in on " + s.url());
    }
}
