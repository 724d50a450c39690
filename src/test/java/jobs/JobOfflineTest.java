/*
 * Runs the all-jobs list with connectivity cut in two ways. In the first test the device reports
 * no active network and the server is stopped before a pull: the presenter's label must change to
 * the no-network string while the rows already loaded stay. In the second test the server is
 * stopped before a job's details open, and the detail screen must still show that job's title.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

import app.jobdetail.JobDetailFragment;
import app.joblist.JobListFragment;
import app.res.ResourceIdsD;
import shell.AppHost;

/** The all-jobs list without a network: a refresh that fails shows the offline label in place of the last update. */
public class JobOfflineTest extends JobsTestBase {
    @Test
    public void failedRefreshOfflineShowsTheOfflineLabel() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        // Both the device network and the server are cut before the pull, so the refresh that pull
        // starts has neither.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.rest.stop();
        pull(list);
        String offline = home.getString(ResourceIdsD.no_network);
        AppHost.await("the offline label", () -> offline.equals(list.presenter.lastUpdatedLabel.get()));
        AppHost.await("the rows kept", () -> "Printer jams on floor 2".equals(title(list, 2)));
    }

    @Test
    public void jobOpenedWhileTheServerIsDownShowsItsStoredDetail() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "Printer jams on floor 2".equals(title(list, 2)));
        // The job's id is read while the server still answers; after stop no GET on it can
        // succeed.
        String id = serverJob("Printer jams on floor 2").getString("id");
        host.rest.stop();
        home.openJobDetails("60001", id, home.findViewById(com.zoho.zohoflow.R.id.bottom_navigation));
        AppHost.await("the stored job's title", () -> {
            androidx.fragment.app.Fragment detail = home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
            return detail != null && detail.getView() != null && withText(detail.getView(), "Printer jams on floor 2") != null;
        });
    }
}
