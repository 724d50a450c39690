package app.jobs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import app.job.Transition;
import callbacks.ResultCallbacks;
import rest.RestServer;

/** The transitions a job offers (quick transition from a card, the detail's header): read from the stand-in's job detail. */
public class JobsTransitionsTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private String call(String method, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-test").method(method, HttpRequest.BodyPublishers.noBody()).build();
        return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private List<?> transitionsOf(String jobId) throws Exception {
        List<Object> outcome = new ArrayList<>();
        new TransitionParser(call("GET", "job/" + jobId + "?extra_info=fields,next_transitions,parallel_transition_info"), "60001",
                new ResultCallbacks.ObjectCallback<Object>() {
                    @Override
                    public void onFailure(AppException error) {
                        outcome.add(error);
                    }

                    @Override
                    public void onSuccess(Object transitions) {
                        outcome.add(transitions);
                    }
                }).parse();
        return (List<?>) outcome.get(0);
    }

    private String jobIdOf(String title) throws Exception {
        JSONArray jobs = new JSONObject(call("GET", "job?index=0&range=100&filter=%5B%5D")).getJSONArray("job_list");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getString("title").equals(title)) return jobs.getJSONObject(i).getString("id");
        }
        throw new AssertionError("no job " + title);
    }

    @Test
    public void aJobOffersItsStagesTransitionsAndAParallelGroupWaitsForItsOtherCheck() throws Exception {
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            Transition start = (Transition) transitionsOf(jobIdOf("Printer jams on floor 2")).get(0);
            assertEquals("Start", start.getName());
            assertEquals("5002", start.getNextStageId());

            String order = jobIdOf("Order 3 monitors");
            call("POST", "job/transition/" + order + "?transitionId=7004");
            boolean managerCheckLeft = false;
            for (Object each : transitionsOf(order)) {
                Transition t = (Transition) each;
                if (t.getId().equals("7005")) {
                    managerCheckLeft = t.getParallelTransitionGroup().getRemainingTransitions().contains("7005")
                        && t.getParallelTransitionGroup().getCompletedTransitions().contains("7004");
                }
            }
            assertTrue(managerCheckLeft);
        } finally {
            server.stop();
        }
    }
}
