/*
 * Looks up a job's id by title through the job list endpoint, sends a DELETE for it to a local
 * REST server that knows only the token t-ben, and feeds the raw reply to DeleteJobParser. The
 * parser's two callbacks both append to one list, and the test reads the first entry as the
 * refusal and checks its message text. call builds its URL from the running server's port, so
 * server must be started before any request.
 */
package app.jobs2;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.contacts.AppException;
import callbacks.ResultCallbacks;
import rest.RestServer;

/** Delete job refused (the own job's delete runs in detail.JobDetailTest): the server's refusal carries its text to the toast. */
public class JobsDeleteJobTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    /**
     * Sends a request with no body under /bp/60001/, always with the t-ben token, and returns the
     * reply body as text; the status code is not read, so an error reply also comes back as plain
     * body text.
     */
    private String call(String method, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-ben").method(method, HttpRequest.BodyPublishers.noBody()).build();
        return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private String jobIdOf(String title) throws Exception {
        // Reads the first 100 jobs with an empty filter (%5B%5D is the URL-encoded []), so a job
        // beyond that range is never found and ends in the AssertionError below.
        JSONArray jobs = new JSONObject(call("GET", "job?index=0&range=100&filter=%5B%5D")).getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) {
            // Gives the id of the first job whose title matches exactly.
            if (jobs.getJSONObject(i).getString("title").equals(title)) return jobs.getJSONObject(i).getString("id");
        }
        throw new AssertionError("no job " + title);
    }

    /**
     * The test reads the list right after parse() returns, so it counts on the callbacks firing
     * during that call; an empty list would make get(0) throw.
     */
    private List<Object> parseDelete(String jobId) throws Exception {
        List<Object> outcome = new ArrayList<>();
        new DeleteJobParser(call("DELETE", "job/" + jobId), jobId, new ResultCallbacks.ObjectCallback<Object>() {
            @Override
            public void onFailure(AppException error) {
                outcome.add(error);
            }

            @Override
            public void onSuccess(Object deletedId) {
                outcome.add(deletedId);
            }
        }).parse();
        return outcome;
    }

    @Test
    public void anotherUsersJobIsRefusedWithTheServersText() throws Exception {
        // Port 0 lets the server pick a free port; the token lookup maps t-ben to user 1002 and
        // any other token to null.
        server = RestServer.start(0, token -> token.equals("t-ben") ? "1002" : null);
        try {
            AppException refusal = (AppException) parseDelete(jobIdOf("Order 3 monitors")).get(0);
            assertEquals("You can delete only your own jobs.", refusal.getErrorMessage());
        } finally {
            // Stopping in finally frees the port even when the cast or the assertion fails.
            server.stop();
        }
    }
}
