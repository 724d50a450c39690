package jobs;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.ToolbarListBinding3;

import alreTec.ui.AlreTecFragment;
import shell.AppHost;

/** My requests' group-by sheet, opened from its group title: it offers the org's services to group the requests by. */
public class MyRequestsByServiceTest extends JobsTestBase {
    @Test
    public void groupBySheetListsTheServices() throws Exception {
        home = host.launch();
        home.showProgressCode(1);
        AppHost.await("my requests", () -> home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment") != null);
        AlreTecFragment mine = (AlreTecFragment) home.getSupportFragmentManager().findFragmentByTag("my_request_job_list_fragment");
        AppHost.await("the list", () -> mine.getView() != null);
        Object binding = DataBindingUtil.getBinding(mine.requireView());
        ((android.view.View) binding.getClass().getField("emptyText").get(binding)).performClick();
        AppHost.await("the group-by sheet", () -> home.getSupportFragmentManager().findFragmentByTag("group_by_fragment") != null);
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("group_by_fragment");
        AppHost.await("the sheet", () -> sheet.getView() != null);
        RecyclerView groups = DataBindingUtil.<ToolbarListBinding3>getBinding(sheet.requireView()).recyclerView;
        AppHost.await("the services after the default groups", () -> groups.getAdapter().getItemCount() == 5);
        groups.scrollToPosition(4);
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(groups.findViewHolderForAdapterPosition(3).itemView, "IT Request"));
        assertNotNull(withText(groups.findViewHolderForAdapterPosition(4).itemView, "Purchase"));
        AppHost.screenshot(home, "jobs-my-requests-group-by");
    }
}
