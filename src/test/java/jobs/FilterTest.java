package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import app.filter.ui3.FilterFragment;
import app.joblist.JobListFragment;
import app.res.ResourceIds;
import app.util2.PrefsHelper;
import app.util2.UiExtensionsKt;
import shell.AppHost;

/**
 * The all-jobs list's filter screen, opened from the count badge; Apply hands the selection to the list under it.
 * (The portal's filter fields do not load yet: the local store answers a layout, not its filter fields.)
 */
public class FilterTest extends JobsTestBase {
    @Test
    public void filterScreenOpensFromTheBadgeAndAppliesItsSelectionToTheList() throws Exception {
        PrefsHelper.setIntPref("current_filter_count", 2);
        JobListFragment list = allJobs();
        AppHost.await("the seeded jobs", () -> jobRows(list) == 3);
        AppHost.await("the count badge", () -> home.findViewById(ResourceIds.R) != null);
        TextView badge = home.findViewById(ResourceIds.R);
        View action = badge;
        while (!action.hasOnClickListeners()) action = (View) action.getParent();
        assertEquals("2", badge.getText().toString());
        action.performClick();
        AppHost.await("the filter screen", () -> UiExtensionsKt.getTopFragment(home.getSupportFragmentManager()) instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) UiExtensionsKt.getTopFragment(home.getSupportFragmentManager());

        withText(filter.requireView(), "Apply").performClick();
        AppHost.await("the filter screen closed", () -> !filter.isAdded());
        AppHost.await("the reloaded list", () -> jobRows(list) == 3);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, PrefsHelper.getIntPref("current_filter_count", -1));
        assertEquals("", PrefsHelper.getStringPref("current_filter"));
    }
}
