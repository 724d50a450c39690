package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import app.util2.DateUtilsKt;
import app.util2.PrefsHelper;
import shell.AppHost;

/** The all-jobs list as the user reaches it from the bottom navigation, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobListTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private AppHost host;
    private MainActivity home;
    private String token;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Calls the stand-in as a signed-in user (the test's own sign-in, as a second device would). */
    private JSONObject rest(String method, String pathAndQuery) throws Exception {
        if (token == null) {
            HttpURLConnection auth = (HttpURLConnection) new URL(host.signIn.baseUrl() + "/oauth/v2/auth?redirect_uri=t%3A%2F%2Fx").openConnection();
            auth.setInstanceFollowRedirects(false);
            String code = auth.getHeaderField("Location").replaceAll(".*code=([^&]*).*", "$1");
            HttpRequest grant = HttpRequest.newBuilder(URI.create(host.signIn.baseUrl() + "/oauth/v2/token"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString("grant_type=authorization_code&code=" + code)).build();
            token = new JSONObject(http.send(grant, HttpResponse.BodyHandlers.ofString()).body()).getString("access_token");
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + host.rest.port() + "/bp/60001/" + pathAndQuery))
                .header("Authorization", "Acme-oauthtoken " + token).method(method, HttpRequest.BodyPublishers.noBody()).build();
        return new JSONObject(http.send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    private void addJobs(int count, String prefix) throws Exception {
        for (int i = 1; i <= count; i++) {
            rest("POST", "job?serviceId=3001&title=" + URLEncoder.encode(prefix + " " + i, StandardCharsets.UTF_8));
        }
    }

    private JobListFragment allJobs() throws Exception {
        home = host.launch();
        home.showProgressCode(0);
        AppHost.await("the job list", () -> home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE) != null);
        return (JobListFragment) home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE);
    }

    private static RecyclerView rows(JobListFragment list) {
        return list.requireView().findViewById(R.id.flow_list_recycler);
    }

    private static int count(JobListFragment list) {
        RecyclerView.Adapter<?> adapter = rows(list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Job rows (not the loading row) and the title each card shows. */
    private static int jobRows(JobListFragment list) {
        RecyclerView.Adapter<?> adapter = rows(list).getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) if (adapter.getItemViewType(i) == 0) n++;
        return n;
    }

    private static String title(JobListFragment list, int position) {
        rows(list).scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder card = rows(list).findViewHolderForAdapterPosition(position);
        return card == null ? null : ((JobCardViewHolder) card).binding.descriptionText.getText().toString();
    }

    @Test
    public void allJobsListPagesByHundredRefreshesAndStampsTheUpdate() throws Exception {
        addJobs(120, "Bulk job");
        JobListFragment list = allJobs();
        AppHost.await("the first page", () -> jobRows(list) == 100);
        assertEquals(101, count(list));
        assertEquals("Bulk job 120", title(list, 0));
        String updated = PrefsHelper.getStringPref("last_job_list_updated_time");
        AppHost.await("the last-updated label", () -> DateUtilsKt.relativeTimestampLabel(updated).equals(list.presenter.lastUpdatedLabel.get()));

        rows(list).scrollBy(0, 100000);
        AppHost.await("the second page", () -> jobRows(list) > 100);
        assertEquals("Printer jams on floor 2", title(list, jobRows(list) - 1));

        rest("POST", "job?serviceId=3001&title=Fresh%20job");
        list.presenter.loadFirstPage();
        AppHost.await("the refreshed list", () -> "Fresh job".equals(title(list, 0)));
    }
}
