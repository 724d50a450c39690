package app.customview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.contacts.AppException;
import app.customview3.CustomView;
import callbacks.ResultCallbacks;
import rest.RestServer;

/** The custom-view picker of the job list: the stand-in's views as the app reads them, with their favourite mark. */
public class JobsCustomViewsTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private RestServer server;

    private String call(String method, String path) throws Exception {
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
        return outcome.get(0);
    }

    @Test
    public void viewsListWithTheirFavouriteMarkAndALayoutWithoutViewsIsAnEmptyResult() throws Exception {
        server = RestServer.start(0, token -> token.equals("t-test") ? "1000" : null);
        try {
            CustomView view = (CustomView) ((List<?>) views("")).get(0);
            assertEquals("High priority", view.getName());
            assertEquals(3, view.getViewType());
            assertFalse(view.isFavorite());

            call("POST", "favoriteCustomView/" + view.getId() + "?isFavorite=true&layoutId=3001");
            assertTrue(((CustomView) ((List<?>) views("")).get(0)).isFavorite());

            assertEquals(9, ((AppException) views("&layoutId=3002")).getErrorType());
        } finally {
            server.stop();
        }
    }
}
