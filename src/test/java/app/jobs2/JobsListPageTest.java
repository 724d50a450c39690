/*
 * Requests one page of jobs with a JSON filter from a local REST server and passes the reply to
 * JobListParser, collecting whatever its error or pair callbacks produce. The test filters custom
 * field 6001 on the value zz and expects the first collected item to be an AppException of type 9
 * rather than a list of jobs.
 */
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
import callbacks.ResultCallbacks;
import rest.RestServer;

/** A job page that matches nothing (pages and matches run in jobs.JobListTest and jobs.SearchScreenTest): error 9, which the lists show as empty. */
public class JobsListPageTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private List<Object> page(String filter) throws Exception {
        // The filter is raw JSON with brackets, braces and quotes, so it is URL-encoded as UTF-8;
        // index 0, range 100 and lastAccessTime=-1 are sent as they stand.
        String path = "job?index=0&range=100&lastAccessTime=-1&filter=" + URLEncoder.encode(filter, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-test").GET().build();
        List<Object> outcome = new ArrayList<>();
        // The parser is given the same 60001 that appears in the request path.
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
    public void aSearchWithoutMatchEndsAsEmpty() throws Exception {
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            // The first collected item must be the error; if a job list arrived first, the cast to
            // AppException would fail.
            AppException none = (AppException) page("[{\"customfield_id\":\"6001\",\"column_value\":\"zz\",\"condition\":\"contains\"}]").get(0);
            assertEquals(9, none.getErrorType());
        } finally {
            server.stop();
        }
    }
}
