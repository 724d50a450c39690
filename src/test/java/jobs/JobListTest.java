package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.joblist.JobListFragment;
import app.util2.DateUtilsKt;
import app.util2.PrefsHelper;
import shell.AppHost;

/** The all-jobs list from the bottom navigation: pages of 100, pull to refresh, the last-updated label. */
public class JobListTest extends JobsTestBase {
    @Test
    public void allJobsListPagesByHundredRefreshesAndStampsTheUpdate() throws Exception {
        addJobs(120, "Bulk job");
        JobListFragment list = allJobs();
        AppHost.await("the first page", () -> jobRows(list) == 100);
        assertEquals(101, count(list));
        assertEquals("Bulk job 120", title(list, 0));
        String updated = PrefsHelper.getStringPref("last_job_list_updated_time");
        AppHost.await("the last-updated label", () -> DateUtilsKt.relativeTimestampLabel(updated).equals(list.presenter.lastUpdatedLabel.get()));

        // The first page shows from the store, then from the server; a scroll while the server's is pending pages nothing
        // (as on a device): scroll once it is in (the presenter's flag that its answer sets) and nothing is pending.
        AppHost.await("the server's first page", () -> (boolean) field(list.presenter, "loadError") && !(boolean) field(list.presenter, "pending") && jobRows(list) == 100);
        rows(list).scrollBy(0, 100000);
        AppHost.await("the second page", () -> jobRows(list) > 100);
        assertEquals(123, jobRows(list));
        assertEquals("Bulk job 20", title(list, 100));
        assertEquals("Printer jams on floor 2", title(list, jobRows(list) - 1));

        host.rest("POST", "job?serviceId=3001&title=Fresh%20job");
        pull(list);
        AppHost.await("the refreshed list", () -> "Fresh job".equals(title(list, 0)));
    }

}
