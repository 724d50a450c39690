package app.history;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import app.contacts.AppException;
import app.model.ItemStatus;
import callbacks.ResultCallbacks;
import rest.RestServer;

/** The history of a job's detail screen: the stand-in's entries as the app reads them, newest first. */
public class JobsJobHistoryTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private String call(String method, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-test").method(method, HttpRequest.BodyPublishers.noBody()).build();
        return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void aTransitionShowsFirstWithItsStages() throws Exception {
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            String jobId = new JSONObject(call("POST", "job?serviceId=3001&title=Broken%20chair")).getString("id");
            call("POST", "job/transition/" + jobId + "?transitionId=7001");
            List<Object> outcome = new ArrayList<>();
            new HistoryResponseParser(call("GET", "norvoBex?jobId=" + jobId + "&range=100"), "60001", jobId,
                    new ResultCallbacks.ObjectCallback<Object>() {
                        @Override
                        public void onFailure(AppException error) {
                            outcome.add(error);
                        }

                        @Override
                        public void onSuccess(Object items) {
                            outcome.add(items);
                        }
                    }).parse();
            List<?> items = (List<?>) outcome.get(0);
            ItemStatus latest = (ItemStatus) items.get(0);
            assertEquals("Open", latest.getOldValue());
            assertEquals("In Progress", latest.getNewValue());
        } finally {
            server.stop();
        }
    }
}
