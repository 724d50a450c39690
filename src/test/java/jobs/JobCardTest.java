package jobs;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import shell.AppHost;

/** What a job card of the all-jobs list offers: the assignee change, picked among the org's users, each listed once. */
public class JobCardTest extends JobsTestBase {
    @Test
    public void assigneeChangedFromAJobCard() throws Exception {
        JobListFragment list = allJobs();
        AppHost.await("the jobs", () -> "New laptop for Ben".equals(title(list, 1)));
        // The card's button does nothing until the list's layout permissions have loaded: tap again until the picker shows.
        AppHost.await("the assignee picker", () -> {
            home.getSupportFragmentManager().executePendingTransactions();
            if (home.getSupportFragmentManager().findFragmentByTag("assigneeListFragment") != null) return true;
            if ("New laptop for Ben".equals(title(list, 1))) ((JobCardViewHolder) rows(list).findViewHolderForAdapterPosition(1)).binding.moreButton.performClick();
            return false;
        });
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("assigneeListFragment");
        AppHost.await("the users", () -> rowOf(picker, "Cy Buyer") != null);
        // Once the server's users are in (the active, deleted and inactive reads), each of the three is listed once.
        Object users = ((kotlin.Lazy<?>) field(picker, "viewModel$delegate")).getValue();
        AppHost.await("the server's users", () -> (Boolean) field(users, "isRemoteDataLoaded"));
        assertEquals(3, ((app.databinding.RecyclerToolbarBinding) field(picker, "mBinding")).recyclerView.getAdapter().getItemCount());
        AppHost.screenshot(home, "jobs-assignee");
        rowOf(picker, "Cy Buyer").performClick();
        AppHost.await("the new assignee on the server", () -> {
            try {
                return "1003".equals(serverJob("New laptop for Ben").getString("record_owner_id"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
