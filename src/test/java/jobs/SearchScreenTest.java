package jobs;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.databinding.SearchBarBinding2;
import app.job.Job;
import app.jobdetail.JobDetailFragment;
import app.joblist.JobCardViewHolder;
import app.joblist.JobListFragment;
import app.search.SearchFragment;
import app.util2.PrefsHelper;
import com.zoho.zohoflow.ServiceFactory;
import portal.usecase.FetchPortalSettingsUseCase;
import shell.AppHost;

/**
 * The job search screen. Nothing in the code opens it (no host method, menu item or event adds it), so the test adds it
 * the way the code's own checks expect it to stand: over the all-jobs list, on the activity's back stack under
 * "search fragment", with the org id as the argument its view-model factory reads.
 */
public class SearchScreenTest extends JobsTestBase {
    @Test
    public void searchTrimsClearsPagesReassignsSwipesAndOpensAResult() throws Exception {
        // The audit job is older than the first page of 100: only the server finds it.
        host.rest("POST", "job?serviceId=3001&title=Quarterly%20audit");
        addJobs(130, "Bulk job");
        JobListFragment list = allJobs();
        AppHost.await("the server's first page", () -> (boolean) field(list.presenter, "loadError") && !(boolean) field(list.presenter, "pending"));
        // The remote search filters the title field whose id the app keeps from the org's settings; the report
        // screens fetch them: fetch them the same way.
        ServiceFactory.provideTaskRunner().execute(ServiceFactory.provideFetchPortalSettingsUseCase(),
                new FetchPortalSettingsUseCase.SettingsRequest(0, "60001"), new BackgroundTask.TaskCallback<Object>() {
                    public void onSuccess(Object result) { }
                    public void onFailure(AppException e) { }
                });
        AppHost.await("the title field's id", () -> !"-1".equals(PrefsHelper.getStringPrefWithDefault("title", "-1")));

        SearchFragment search = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("", "60001");
        search.setArguments(args);
        FragmentManager fragments = home.getSupportFragmentManager();
        fragments.beginTransaction().add(com.zoho.zohoflow.R.id.overlay_container, search, "search fragment").addToBackStack("search fragment").commit();
        AppHost.await("the search screen", search::isResumed);
        SearchBarBinding2 screen = (SearchBarBinding2) field(search, "mBinding");

        // The server answers the text trimmed.
        screen.searchInput.setText("  audit ");
        AppHost.await("the server's match", () -> titles(screen).equals(List.of("Quarterly audit")));
        // The card's assignee button opens the picker once the job's detail is read; the pick goes to the server.
        AppHost.await("the assignee picker", () -> {
            fragments.executePendingTransactions();
            if (fragments.findFragmentByTag("assigneeListFragment") != null) return true;
            if (card(screen, 0) != null) card(screen, 0).binding.moreButton.performClick();
            return false;
        });
        Fragment picker = fragments.findFragmentByTag("assigneeListFragment");
        AppHost.await("the users", () -> rowOf(picker, "Cy Buyer") != null);
        rowOf(picker, "Cy Buyer").performClick();
        AppHost.await("the new assignee on the server", () -> "1003".equals(serverValue("Quarterly audit", "record_owner_id")));

        screen.sortButton.performClick();
        assertEquals("", screen.searchInput.getText().toString());
        assertEquals(View.GONE, screen.sortButton.getVisibility());

        screen.searchInput.setText("Bulk");
        AppHost.await("the first page", () -> titles(screen).size() == 100);
        LinearLayoutManager rows = (LinearLayoutManager) screen.list.getLayoutManager();
        // Scrolled as a finger does, a few pixels at a time: the screen loads the next page when row 80 of 100 shows.
        for (int i = 0; i < 2000 && rows.findLastVisibleItemPosition() < 81; i++) {
            screen.list.scrollBy(0, 20);
            AppHost.await("the scroll", () -> true);
        }
        AppHost.await("the second page", () -> titles(screen).size() == 130);

        screen.list.scrollToPosition(0);
        AppHost.await("the first card", () -> card(screen, 0) != null);
        String firstId = serverValue("Bulk job 130", "id");
        // A swiped card opens the quick-transition sheet of its job.
        ((ItemTouchHelper.Callback) field(field(search, "itemTouchHelper"), "mCallback")).onSwiped(card(screen, 0), ItemTouchHelper.START);
        AppHost.await("the transition sheet", () -> fragments.findFragmentByTag("transition_dialog") != null);
        assertEquals(firstId, fragments.findFragmentByTag("transition_dialog").requireArguments().getString("job_id"));

        card(screen, 0).itemView.performClick();
        AppHost.await("the job's detail", () -> fragments.findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        assertEquals(firstId, fragments.findFragmentByTag(JobDetailFragment.getFragmentTag()).requireArguments().getString("job_id"));
    }

    private String serverValue(String title, String key) {
        try {
            return serverJob(title).getString(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JobCardViewHolder card(SearchBarBinding2 screen, int position) {
        return (JobCardViewHolder) screen.list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> titles(SearchBarBinding2 screen) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = screen.list.getAdapter();
        List<?> items = adapter == null ? List.of() : (List<?>) field(adapter, "items");
        for (Object item : items) if (item instanceof Job) out.add(((Job) item).titleId.replaceAll("<[^>]*>", ""));
        return out;
    }
}
