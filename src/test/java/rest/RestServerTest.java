package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.attachment.model.Attachment;
import app.comment.ActionResultParser;
import app.contacts.AppException;
import app.history.HistoryResponseParser;
import app.job.Transition;
import app.job.WorkItem;
import app.jobs2.ExtensionParser;
import app.jobs2.JobDetailParser;
import app.jobs2.JobListParser;
import app.model.ItemStatus;
import app.parser.LayoutResponseParser;
import app.portal2.DefaultApiUrls;
import app.portal4.PortalUrls;
import app.jobs2.TransitionParser;
import app.portal.parse2.UserActionParser;
import app.portal.parse2.UserListParser;
import attachments.json.AttachmentListTask;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import portal.model.User;
import signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class RestServerTest {
    private SignInServer signIn;
    private RestServer server;
    private final HttpClient http = HttpClient.newHttpClient();
    private String tester;
    private int status;

    /** The REST stand-in checks tokens with the sign-in stand-in; "t-ben" stands for a second member it does not know. */
    @Before
    public void start() throws Exception {
        signIn = SignInServer.start(0);
        server = RestServer.start(0, token -> token.equals("t-ben") ? "1002" : signIn.userForToken(token));
        String location = http.send(HttpRequest.newBuilder(URI.create(signIn.baseUrl() + "/oauth/v2/auth?redirect_uri=app%3A%2F%2Fcb")).build(),
                HttpResponse.BodyHandlers.discarding()).headers().firstValue("Location").get();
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

    private String call(String method, String pathAndQuery, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/" + pathAndQuery))
                .method(method, HttpRequest.BodyPublishers.noBody());
        if (token != null) b.header("Authorization", "Acme-oauthtoken " + token);
        HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return r.body();
    }

    /** Takes what one of the app's parsers hands to its callback. */
    private static final class Parsed<T> implements ResultCallbacks.ObjectCallback<T> {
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

    private JSONObject obj(String method, String path) throws Exception {
        return new JSONObject(call(method, path, tester));
    }

    /** Sends a URL that the app built to the stand-in (its host and port stand in for the server's). */
    private String send(String method, String builtUrl) throws Exception {
        URI u = URI.create(builtUrl);
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery())))
                .header("Authorization", "Acme-oauthtoken " + tester).method(method, HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** A copy of the field holding the value, as the form's editors make it. */
    private static LayoutField filled(LayoutField field, String value) {
        return LayoutField.copy$default(field, null, null, null, null, 0, 0, false, false, false, 0, value, null, null, null, false, false,
                null, 0, null, null, null, null, null, false, null, ((1 << 25) - 1) & ~1024, null);
    }

    /** What ExtensionParser hands on for a transition: its form's fields, or an empty list once the job moved. */
    private static List<?> transitioned(String response) {
        List<Object> out = new ArrayList<>();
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
        for (LayoutField f : template.value.getFirst().getLayoutFields()) form.add(f.getColumnName().equals("title") ? filled(f, "Broken chair") : f);
        Parsed<WorkItem> added = new Parsed<>();
        new JobDetailParser(send("POST", urls.fetchBulkRecords("60001", form)), "60001", added).parse();
        String id = added.value.jobId;

        List<Object> page = new ArrayList<>();
        new JobListParser(send("GET", urls.fetchSearchIndex("60001", 0, "-1", "-1", "3001", new ArrayList<>())), "60001",
                new ResultCallbacks.PairCallback() {
                    public void onError(AppException e) { throw new AssertionError(e); }
                    public void onPair(List jobs, List deleted) { page.addAll(jobs); }
                    public Object invoke(Object o) { return null; }
                }).parse();
        assertTrue(page.stream().anyMatch(job -> ((WorkItem) job).jobId.equals(id) && ((WorkItem) job).title.equals("Broken chair")));

        assertEquals(Arrays.asList("moved"), transitioned(send("POST", urls.fetchShares("60001", id, "7001", false, false))));
        List<LayoutField> fields = new ArrayList<>();
        for (Object f : transitioned(send("POST", urls.fetchShares("60001", id, "7002", false, false)))) fields.add(filled((LayoutField) f, "Glued"));
        assertEquals(Arrays.asList("moved"), transitioned(send("POST", urls.fetchAggregates("60001", id, "7002", "5003", fields, new ArrayList<>()))));

        Parsed<List<ItemStatus>> history = new Parsed<>();
        new HistoryResponseParser(send("GET", urls.fetchHistory("60001", id)), "60001", id, history).parse();
        assertEquals("In Progress -> Done", history.value.get(0).getOldValue() + " -> " + history.value.get(0).getNewValue());
        assertEquals("Glued", obj("GET", "60001/job/" + id).getJSONArray("fields").getJSONObject(5).getString("value"));
    }

    @Test
    public void refusesWhatTheRequestEarns() throws Exception {
        assertEquals(401, new JSONObject(call("GET", "60001/job", "bad")).getInt("http_status_code"));
        signIn.expireAccessTokens();
        call("GET", "60001/job", tester);
        assertEquals(401, status);
        tester = "t-ben";
        assertEquals("This organization does not exist.", new JSONObject(call("GET", "99/job", tester)).getString("message"));
        assertEquals(404, status);
        call("GET", "60001/job/1", tester);
        assertEquals(404, status);
        JSONObject phone = obj("POST", "60001/job?serviceId=3001&title=Call%20me&customfield_phone1=abc");
        assertTrue(phone.getJSONObject("result").getJSONObject("errors").getString("Contact Phone").contains("phone number"));
        String id = obj("GET", "60001/job?layout_id=3001").getJSONArray("job_list").getJSONObject(0).getString("id");
        JSONObject closed = obj("POST", "60001/job/transition/" + id + "?transitionId=7003");
        assertEquals("1409", closed.getJSONArray("response").getJSONObject(1).getString("code"));
    }

    @Test
    public void parallelGroupMovesTheJobOnlyWhenAllItsTransitionsAreDone() throws Exception {
        String id = obj("GET", "60001/job?layout_id=3002").getJSONArray("job_list").getJSONObject(0).getString("id");
        obj("POST", "60001/job/transition/" + id + "?transitionId=7004");
        String detail = call("GET", "60001/job/" + id, tester);
        assertEquals("5004", new JSONObject(detail).getJSONObject("job_details").getString("stage_id"));
        Parsed<List<Transition>> parsed = new Parsed<>();
        new TransitionParser(detail, "60001", parsed).parse();
        List<Transition> open = parsed.value;
        assertEquals("Manager check, Reject", open.get(0).getTransitionName() + ", " + open.get(1).getTransitionName());
        assertEquals(Arrays.asList("7004"), open.get(0).getTransitionParallelGroup().getCompletedTransitions());
        obj("POST", "60001/job/transition/" + id + "?transitionId=7005");
        assertEquals("5005", obj("GET", "60001/job/" + id).getJSONObject("job_details").getString("stage_id"));
    }

    @Test
    public void usageReportCountsStagesOrTransitionsFromHistory() throws Exception {
        String id = obj("GET", "60001/job?layout_id=3001").getJSONArray("job_list").getJSONObject(0).getString("id");
        obj("POST", "60001/job/transition/" + id + "?transitionId=7001");
        JSONArray byStage = obj("GET", "60001/reports/4001").getJSONArray("report_data");
        assertEquals("Open 2, In Progress 1", byStage.getJSONObject(0).getString("plot_column") + " " + byStage.getJSONObject(0).getString("count")
                + ", " + byStage.getJSONObject(1).getString("plot_column") + " " + byStage.getJSONObject(1).getString("count"));
        obj("POST", "60001/reports/updateUsageReport/4001?action=transition");
        assertEquals("1", obj("GET", "60001/reports/4001").getJSONArray("report_data").getJSONObject(0).getString("count"));
    }

    @Test
    public void listAppliesFiltersSearchViewsAndPaging() throws Exception {
        String high = "%5B%7B%22customfield_id%22%3A%226003%22%2C%22value%22%3A%5B%228103%22%5D%7D%5D";
        JSONArray byPriority = obj("GET", "60001/job?filter=" + high).getJSONArray("job_list");
        assertEquals(1, byPriority.length());
        assertEquals("New laptop for Ben", byPriority.getJSONObject(0).getString("title"));
        String search = "%5B%7B%22customfield_id%22%3A%226001%22%2C%22column_value%22%3A%22printer%22%2C%22condition%22%3A%22contains%22%7D%5D";
        assertEquals("Printer jams on floor 2", obj("GET", "60001/job?filter=" + search).getJSONArray("job_list").getJSONObject(0).getString("title"));
        String view = new JSONArray(call("GET", "60001/customview", tester)).getJSONObject(0).getString("customview_id");
        assertEquals(1, obj("GET", "60001/job?customViewId=" + view).getJSONArray("job_list").length());
        assertEquals(1, obj("GET", "60001/job?index=2&range=20").getJSONArray("job_list").length());
    }

    @Test
    public void newOrgHoldsOnlyItsCreatorNoJobsAndTheFreePlanUserCap() throws Exception {
        String org = obj("POST", "org?portalName=Side%20Shop&frompage=registration%20-%20android").getString("org_id");
        assertEquals(2, new JSONArray(call("GET", "org", tester)).length());
        assertEquals(0, obj("GET", org + "/job").getJSONArray("job_list").length());
        assertEquals(1, new JSONArray(call("GET", org + "/user", tester)).length());
        assertEquals(1, new JSONArray(call("GET", "org", "t-ben")).length());
        String five = "%5B%7B%22emailId%22%3A%22a%40x.example%22%7D%2C%7B%22emailId%22%3A%22b%40x.example%22%7D%2C%7B%22emailId%22%3A%22c%40x.example%22%7D%2C"
                + "%7B%22emailId%22%3A%22d%40x.example%22%7D%2C%7B%22emailId%22%3A%22e%40x.example%22%7D%5D";
        JSONObject capped = obj("POST", org + "/user?userDetails=" + five + "&hasProfile=true");
        assertEquals(4, capped.getJSONArray("added_before_limit").length());
        assertEquals("e@x.example", capped.getJSONArray("user_count_exceed").getString(0));
    }

    @Test
    public void usersAndCommentsChangeAsAsked() throws Exception {
        obj("DELETE", "60001/user/1003");
        Parsed<List<User>> users = new Parsed<>();
        new UserListParser(call("GET", "60001/user?index=0&range=100", tester), "60001", users).parse();
        assertEquals("1000, 1002", users.value.get(0).getUserId() + ", " + users.value.get(1).getUserId());
        assertEquals("1003", new JSONArray(call("GET", "60001/user?userStatus=3", tester)).getJSONObject(0).getString("user_id"));
        Parsed<String> edited = new Parsed<>();
        new UserActionParser("1002", call("POST", "60001/user/1002?teams=%5B%5D&roles=%5B%5D&reportingTo=1000", tester), edited).parse();
        assertEquals("1002", edited.value);
        obj("POST", "60001/user/1002?action=deactivate");
        assertEquals("Your account in this organization has been deactivated",
                new JSONObject(call("GET", "60001/job", "t-ben")).getString("message"));

        String job = obj("GET", "60001/job").getJSONArray("job_list").getJSONObject(0).getString("id");
        String comment = obj("POST", "60001/job/" + job + "/comment?content=First").getString("comment_id");
        obj("POST", "60001/job/" + job + "/comment/" + comment + "?content=Edited");
        assertEquals("Edited", obj("GET", "60001/job/" + job + "/comment?range=100").getJSONArray("data").getJSONObject(0).getString("comment"));

        Parsed<String> deleted = new Parsed<>();
        new ActionResultParser(call("DELETE", "60001/job/" + job + "/comment/" + comment, tester), comment, deleted).parse();
        assertEquals(comment, deleted.value);
    }

    @Test
    public void uploadAnswersTheStoredFilesAndThePageCountsThem() throws Exception {
        String job = obj("GET", "60001/job").getJSONArray("job_list").getJSONObject(0).getString("id");
        String part = "--b\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"note.txt\"\r\n\r\nhello\r\n--b--\r\n";
        String body = http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/job/" + job + "/attachment"))
                .header("Authorization", "Acme-oauthtoken " + tester).header("Content-Type", "multipart/form-data; boundary=b")
                .POST(HttpRequest.BodyPublishers.ofString(part)).build(), HttpResponse.BodyHandlers.ofString()).body();
        Parsed<List<Attachment>> stored = new Parsed<>();
        new AttachmentListTask(body, "60001", job, stored).parse();
        assertEquals("note.txt 5", stored.value.get(0).getFileNameValue() + " " + stored.value.get(0).getFileSize());
        JSONObject page = obj("GET", "60001/job/" + job + "/attachment?index=0&range=20");
        assertEquals(stored.value.get(0).getAttachmentKey(), page.getJSONArray("data").getJSONObject(page.getInt("total_count") - 1).getString("attachment_id"));
    }
}
