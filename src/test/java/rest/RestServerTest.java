/*
 * Runs the app's own URL builders and response parsers against the local REST server, which checks
 * every token with the sign-in server. start() runs an authorization-code exchange against the
 * sign-in server to obtain the token that send() adds to each request. The test then walks one job
 * through its life: fetch the form template, create a job from it, find it in the list, move it by
 * a direct transition and by one that needs a form, and read the move in its history. Each
 * parser's result reaches the test through callbacks that fail it on any error.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.contacts.AppException;
import app.history.HistoryResponseParser;
import app.job.WorkItem;
import app.jobs2.ExtensionParser;
import app.jobs2.JobDetailParser;
import app.jobs2.JobListParser;
import app.model.ItemStatus;
import app.parser.LayoutResponseParser;
import app.portal2.DefaultApiUrls;
import app.portal4.PortalUrls;
import callbacks.ResultCallbacks;
import form.field.CustomLayout;
import form.field.LayoutField;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import signin.SignInServer;

/**
 * Robolectric supplies Android's org.json and the other Android classes that the parsers rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class RestServerTest {
    private SignInServer signIn;
    private RestServer server;
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * The access token from start(), sent by send() with every request.
     */
    private String tester;

    /** The REST stand-in checks tokens with the sign-in stand-in. */
    @Before
    public void start() throws Exception {
        // Started on port 0; the REST server's actual port is later read back through port().
        signIn = SignInServer.start(0);
        server = RestServer.start(0, signIn::userForToken);
        // A default HttpClient does not follow redirects, so the authorization redirect's Location
        // header can be read directly.
        String location = http.send(HttpRequest.newBuilder(URI.create(signIn.baseUrl() + "/oauth/v2/auth?redirect_uri=app%3A%2F%2Fcb")).build(),
                HttpResponse.BodyHandlers.discarding()).headers().firstValue("Location").get();
        // Takes everything after "code=", which relies on the code being the last parameter of the
        // redirect.
        String code = location.substring(location.indexOf("code=") + 5);
        tester = new JSONObject(http.send(HttpRequest.newBuilder(URI.create(signIn.baseUrl() + "/oauth/v2/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("grant_type=authorization_code&code=" + code)).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getString("access_token");
    }

    @After
    public void stop() {
        server.stop();
        signIn.stop();
    }

    /** Takes what one of the app's parsers hands to its callback. */
    private static final class Parsed<T> implements ResultCallbacks.ObjectCallback<T> {
        /**
         * Stays null until onSuccess runs; the test reads it right after parse(), which relies on
         * the parse delivering its result before it returns.
         */
        T value;

        @Override
        public void onSuccess(T response) {
            value = response;
        }

        @Override
        public void onFailure(AppException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a URL that the app built to the stand-in (its host and port stand in for the server's). */
    private String send(String method, String builtUrl) throws Exception {
        URI u = URI.create(builtUrl);
        // Uses the raw path and raw query, so percent-encoding the app applied is sent unchanged.
        // Each request has no body, so POSTs carry their data in the query string.
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery())))
                .header("Authorization", "Acme-oauthtoken " + tester).method(method, HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** A copy of the field holding the value, as the form's editors make it. */
    private static LayoutField filled(LayoutField field, String value) {
        // The mask sets bits 0 to 24 and clears bit 10 (33554431 − 1024 = 33553407), so every
        // argument except the eleventh, the value, falls back to the field's own value.
        return LayoutField.copy$default(field, null, null, null, null, 0, 0, false, false, false, 0, value, null, null, null, false, false,
                null, 0, null, null, null, null, null, false, null, ((1 << 25) - 1) & ~1024, null);
    }

    /** What ExtensionParser hands on for a transition: its form's fields, or an empty list once the job moved. */
    private static List<?> transitioned(String response) {
        List<Object> out = new ArrayList<>();
        // onLoaded means the transition needs a form, so its fields are collected. onList means
        // the job already moved, which is recorded as "moved". Any error or message fails the
        // test.
        new ExtensionParser(response, "60001", new ResultCallbacks.ModuleCallback() {
            public void onError(AppException e) { throw new AssertionError(e); }
            public void onLoaded(CustomLayout layout, String module, String record, List fields) { out.addAll(layout.getLayoutFields()); }
            public void onList(List list) { out.add("moved"); }
            public void onMessage(String message) { throw new AssertionError(message); }
        }).parse();
        return out;
    }

    @Test
    public void jobIsAddedListedMovedByTransitionsAndShowsInHistory() throws Exception {
        PortalUrls urls = new PortalUrls();
        Parsed<Pair<CustomLayout, String>> template = new Parsed<>();
        new LayoutResponseParser(send("GET", new DefaultApiUrls().buildServiceTemplateUrl("60001", "3001")), "60001",
                list -> { }, new ResultCallbacks.ItemListCallback() {
                    public void onItems(List items) { }
                    public void onError(AppException e) { throw new AssertionError(e); }
                }, template).parse();
        List<LayoutField> form = new ArrayList<>();
        // Every template field is kept, and only the title is filled in.
        for (LayoutField f : template.value.getFirst().getLayoutFields()) form.add(f.getColumnName().equals("title") ? filled(f, "Broken chair") : f);
        Parsed<WorkItem> added = new Parsed<>();
        new JobDetailParser(send("POST", urls.fetchBulkRecords("60001", form)), "60001", added).parse();
        // The created job's id is used for the list, transition, history and detail checks below.
        String id = added.value.jobId;

        List<Object> page = new ArrayList<>();
        // Requests page 0 with the same module and layout as the template, then checks that the
        // new job appears with its title.
        new JobListParser(send("GET", urls.fetchSearchIndex("60001", 0, "-1", "-1", "3001", new ArrayList<>())), "60001",
                new ResultCallbacks.PairCallback() {
                    public void onError(AppException e) { throw new AssertionError(e); }
                    public void onPair(List jobs, List deleted) { page.addAll(jobs); }
                    public Object invoke(Object o) { return null; }
                }).parse();
        assertTrue(page.stream().anyMatch(job -> ((WorkItem) job).jobId.equals(id) && ((WorkItem) job).title.equals("Broken chair")));

        // Transition 7001 moves the job straight away.
        assertEquals(Arrays.asList("moved"), transitioned(send("POST", urls.fetchShares("60001", id, "7001", false, false))));
        List<LayoutField> fields = new ArrayList<>();
        // Transition 7002 first returns a form, and every one of its fields is filled with
        // "Glued".
        for (Object f : transitioned(send("POST", urls.fetchShares("60001", id, "7002", false, false)))) fields.add(filled((LayoutField) f, "Glued"));
        // Submitting the filled form with 5003 completes the 7002 move.
        assertEquals(Arrays.asList("moved"), transitioned(send("POST", urls.fetchAggregates("60001", id, "7002", "5003", fields, new ArrayList<>()))));

        Parsed<List<ItemStatus>> history = new Parsed<>();
        new HistoryResponseParser(send("GET", urls.fetchHistory("60001", id)), "60001", id, history).parse();
        // The newest history entry records the move from In Progress to Done.
        assertEquals("In Progress -> Done", history.value.get(0).getOldValue() + " -> " + history.value.get(0).getNewValue());
        // Read through a hand-written URL, outside the app's builders. The field at index 5 should
        // hold "Glued", which shows the transition's form values were saved on the job.
        assertEquals("Glued", new JSONObject(send("GET", "http://server/bp/60001/job/" + id)).getJSONArray("fields").getJSONObject(5).getString("value"));
    }
}
