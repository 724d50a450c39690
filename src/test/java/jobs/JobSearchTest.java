package jobs;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import app.joblist.JobListFragment;
import app.res.ResourceIds;
import shell.AppHost;

/** The all-jobs list's own search (its toolbar's search item): the loaded jobs whose title, prefix or number hold the text; an empty text shows them all. */
public class JobSearchTest extends JobsTestBase {
    @Test
    public void searchNarrowsTheLoadedJobsAndEmptyShowsAll() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the seeded jobs", () -> jobRows(list) == 3);
        MenuItem search = ((Toolbar) home.findViewById(com.zoho.zohoflow.R.id.toolbar)).getMenu().findItem(ResourceIds.f7);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("laptop", false);
        AppHost.await("the matching job", () -> jobRows(list) == 1);
        assertEquals("New laptop for Ben", title(list, 0));
        ((SearchView) search.getActionView()).setQuery("PO", false);
        AppHost.await("the job of the prefix and number", () -> jobRows(list) == 1 && "Order 3 monitors".equals(title(list, 0)));
        ((SearchView) search.getActionView()).setQuery("", false);
        AppHost.await("all jobs again", () -> jobRows(list) == 3);
    }
}
