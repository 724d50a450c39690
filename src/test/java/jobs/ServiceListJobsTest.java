package jobs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import app.job.Job;
import app.joblist.JobListFragment;
import app.util2.PrefsHelper;
import shell.AppHost;

/** A service's job list, opened from the Services tab (one of them twice), then All Jobs: each shows its own jobs, each once, also while it loads. */
public class ServiceListJobsTest extends JobsTestBase {
    private final Set<String> opened = new HashSet<>();
    private static final List<String> ALL = Arrays.asList("Printer jams on floor 2", "New laptop for Ben", "Order 3 monitors", "Order 2 chairs");

    @Test
    public void serviceListsAndAllJobsShowTheirOwnJobsOnce() throws Exception {
        home = host.launch();
        AppHost.await("the services", () -> AppHost.shows(home, "Purchase") && AppHost.shows(home, "IT Request"));
        service("Purchase", "3002", "Order 3 monitors");
        service("IT Request", "3001", "Printer jams on floor 2", "New laptop for Ben");
        // Opened again within a minute (no sync runs): the list reads the service's saved filter, then shows its jobs.
        service("Purchase", "3002", "Order 3 monitors");

        home.findViewById(app.R.id.nav_all_jobs).performClick();
        AppHost.await("the job list", () -> home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE) != null);
        JobListFragment list = (JobListFragment) home.getSupportFragmentManager().findFragmentByTag(JobListFragment.JOB_LIST_TYPE);
        watch(rows(list), "All Jobs", ALL.subList(0, 3), () -> (boolean) field(list.presenter, "loadError") && !(boolean) field(list.presenter, "pending"));
        top(list, "service-lists-all-jobs");
        host.rest("POST", "job?serviceId=3002&title=Order%202%20chairs");
        pull(list);
        watch(rows(list), "All Jobs after a refresh", ALL, () -> !(boolean) field(list.presenter, "pending"));
        top(list, "service-lists-all-jobs-refreshed");

        // A next page that repeats the last job of the page before (a job was added on the server between the two) shows it once.
        addJobs(120, "Bulk job");
        pull(list);
        AppHost.await("the refreshed first page", () -> !(boolean) field(list.presenter, "pending") && jobRows(list) == 100 && !rows(list).hasPendingAdapterUpdates());
        host.rest("POST", "job?serviceId=3001&title=Fresh%20job");
        rows(list).scrollBy(0, -100000); // the refresh left the list at its end: up, then down as the user pages
        rows(list).scrollBy(0, 100000);
        List<String> jobs = new ArrayList<>(ALL);
        for (int i = 1; i <= 120; i++) jobs.add("Bulk job " + i);
        watch(rows(list), "All Jobs' second page", jobs, () -> !(boolean) field(list.presenter, "pending"));
    }

    /** Taps the service on the Services tab, watches its list till its loads are done, and goes back. */
    private void service(String name, String serviceId, String... jobs) throws Exception {
        View row = withText(home.getWindow().getDecorView(), name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        AppHost.await(name + "'s list", () -> home.getSupportFragmentManager().findFragmentByTag("service_job_list") != null);
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("service_job_list");
        AppHost.await(name + "'s view", () -> fragment.getView() != null);
        RecyclerView rows = (RecyclerView) field(field(fragment, "binding"), "jobsList");
        Object model = field(fragment, "viewModel");
        watch(rows, name, Arrays.asList(jobs), () -> (boolean) field(model, "isServerJobLoaded") && (boolean) field(model, "isAutoSyncCompleted")
                && PrefsHelper.getStringPref("service_last_sync_time" + serviceId) != null);
        AppHost.screenshot(home, "service-list-" + serviceId + (opened.add(serviceId) ? "" : "-again"));
        home.onBackPressed();
        AppHost.await("the services again", () -> home.getSupportFragmentManager().findFragmentByTag("service_job_list") == null && AppHost.shows(home, "IT Request"));
    }

    /** Scrolls the list to its top, as the user does to see its newest jobs, and keeps a screenshot. */
    private void top(JobListFragment list, String screenshot) throws Exception {
        rows(list).scrollToPosition(0);
        AppHost.await("the list's top", () -> ((LinearLayoutManager) rows(list).getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
        AppHost.screenshot(home, screenshot);
    }

    /** At each step till its loads are done and for a while after, the list holds only the jobs, each at most once; at the end all of them. */
    private static void watch(RecyclerView rows, String list, List<String> jobs, BooleanSupplier loaded) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        int[] after = {0};
        AppHost.await(list + " loaded", () -> {
            shown.clear();
            for (Object item : rows.getAdapter() == null ? List.of() : ((AsyncListDiffer<?>) field(rows.getAdapter(), "differ")).getCurrentList()) {
                if (item instanceof Job && (!jobs.contains(((Job) item).titleId) || shown.contains(((Job) item).titleId))) {
                    throw new AssertionError(list + " shows " + ((Job) item).titleId + " after " + shown.size() + " jobs");
                }
                if (item instanceof Job) shown.add(((Job) item).titleId);
            }
            return loaded.getAsBoolean() && shown.size() == jobs.size() && ++after[0] > 50;
        });
    }
}
