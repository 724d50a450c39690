/*
 * Starts the local REST server and fetches the custom-view list of layout 3002 with a raw HTTP
 * GET. The body goes to CustomViewListParser, whose callback outcome must be error type 9. call
 * builds the request against the server's port. views returns the first thing either callback
 * received. The test stops the server in a finally block, even when the assertion fails.
 */
package app.customview2;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.contacts.AppException;
import callbacks.ResultCallbacks;
import rest.RestServer;

/** The custom-view list of a layout that has none (the views and their favourite mark run in jobs.CustomViewTest): the empty result, error 9. */
public class JobsCustomViewsTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private String call(String method, String path) throws Exception {
        // Every request goes under /bp/60001/ with the t-test token, the one token the
        // authenticator given to RestServer.start maps to a user.
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/bp/60001/" + path))
                .header("Authorization", "Acme-oauthtoken t-test").method(method, HttpRequest.BodyPublishers.noBody()).build();
        return http.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    private Object views(String query) throws Exception {
        List<Object> outcome = new ArrayList<>();
        new CustomViewListParser(call("GET", "customview?range=500" + query), "60001", new ResultCallbacks.ObjectCallback<Object>() {
            @Override
            public void onFailure(AppException error) {
                outcome.add(error);
            }

            @Override
            public void onSuccess(Object list) {
                outcome.add(list);
            }
        }).parse();
        // Throws if neither callback ran during parse, because outcome is then empty.
        return outcome.get(0);
    }

    @Test
    public void aLayoutWithoutViewsIsAnEmptyResult() throws Exception {
        // The authenticator returns "1000" for t-test and null for any other token.
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            assertEquals(9, ((AppException) views("&layoutId=3002")).getErrorType());
        } finally {
            server.stop();
        }
    }
}
