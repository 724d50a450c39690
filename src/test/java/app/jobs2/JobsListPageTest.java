package app.jobs2;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.contacts.AppException;
import app.job.WorkItem;
import callbacks.ResultCallbacks;
import form.field.LayoutField;
import rest.RestServer;

/** The job list (J1) and search (J10): a page of the stand-in's jobs is read into jobs; a search that matches nothing ends as error 9, which the list shows as empty. */
public class JobsListPageTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private List<Object> page(String filter) throws Exception {
        String path = "job?index=0&range=100&lastAccessTime=-1&filter=" + URLEncoder.encode(filter, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-test").GET().build();
        List<Object> outcome = new ArrayList<>();
        new JobListParser(http.send(request, HttpResponse.BodyHandlers.ofString()).body(), "60001", new ResultCallbacks.PairCallback() {
            @Override
            public void onError(AppException error) {
                outcome.add(error);
            }

            @Override
            public void onPair(List jobs, List deletedIds) {
                outcome.add(jobs);
            }

            @Override
            public Object invoke(Object error) {
                return null;
            }
        }).parse();
        return outcome;
    }

    @Test
    public void aPageReadsEveryJobAndASearchWithoutMatchEndsAsEmpty() throws Exception {
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            assertEquals(3, ((List<?>) page("[]").get(0)).size());
            List<?> found = (List<?>) page("[{\"customfield_id\":\"6001\",\"column_value\":\"laptop\",\"condition\":\"contains\"}]").get(0);
            WorkItem laptop = (WorkItem) found.get(0);
            assertEquals(1, found.size());
            assertEquals("New laptop for Ben", laptop.title);
            assertEquals(1, laptop.position);
            assertEquals("1002", laptop.assigneeId);
            assertEquals("record_owner", ((LayoutField) laptop.relatedJobs.get(0)).getColumnName());
            AppException none = (AppException) page("[{\"customfield_id\":\"6001\",\"column_value\":\"zz\",\"condition\":\"contains\"}]").get(0);
            assertEquals(9, none.getErrorType());
        } finally {
            server.stop();
        }
    }
}
