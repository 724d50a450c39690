package forms;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.addrequest.ui.AddRequestFragment;
import app.cyrivan.WelraVioFragment;
import app.databinding.BaseListBinding;
import app.res.ResourceIds;
import shell.AppHost;

/** A kept draft, opened from the add-job sheet's drafts row, shows its values; changed and published, it becomes a job. */
@RunWith(RobolectricTestRunner.class)
public class DraftPublishTest {
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    @Test
    public void draftOpensWithItsValuesAndPublishesAsAJob() throws Exception {
        host.rest("POST", "welravio?layoutId=3001&title=Printer%20jams");
        MainActivity home = host.launch();
        home.showEmpty();
        AppHost.await("the add request sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Add Request") != null);
        AddRequestFragment sheet = (AddRequestFragment) home.getSupportFragmentManager().findFragmentByTag("Add Request");
        // The draft's form is built on its service's layout, which the layout store holds once that service's form has opened.
        AppHost.await("the service list", () -> sheet.getChildFragmentManager().findFragmentByTag("Choose Service") != null);
        RecyclerView services = ((app.addrequest.ui.ServiceSearchFragment) sheet.getChildFragmentManager().findFragmentByTag("Choose Service")).binding.recyclerView;
        AppHost.await("services", () -> services.findViewHolderForAdapterPosition(0) != null);
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        ((app.addrequest.ui.ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment")).dismiss2();
        AppHost.await("the service list again", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") == null);
        AppHost.await("the drafts row", () -> sheet.mBinding != null && sheet.mBinding.rlDraft.getVisibility() == View.VISIBLE);
        sheet.mBinding.rlDraft.performClick();
        AppHost.await("the drafts list", () -> home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment") != null);
        WelraVioFragment drafts = (WelraVioFragment) home.getSupportFragmentManager().findFragmentByTag("draft_job_list_fragment");
        RecyclerView list = drafts.requireView().findViewById(ResourceIds.recyclerView);
        AppHost.await("the kept draft", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.await("the draft", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") != null);
        Fragment draft = home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail");
        AppHost.await("the draft's form", () -> draft.getView() != null);
        BaseListBinding views = DataBindingUtil.getBinding(draft.requireView());
        AppHost.await("the draft's title", () -> laidOut(home) && views.draftFieldsHolder.findViewHolderForAdapterPosition(1) != null);
        EditText title = views.draftFieldsHolder.findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value);
        assertEquals("Printer jams", title.getText().toString());
        title.setText("Printer jams on tray 2");
        views.timeText.performClick();
        AppHost.await("the draft closed", () -> home.getSupportFragmentManager().findFragmentByTag("WelraVio Detail") == null);
        AppHost.await("the published job", () -> {
            try { return host.rest("GET", "job").toString().contains("Printer jams on tray 2"); } catch (Exception e) { return false; }
        });
    }

    /** Lays the window out as a frame would (Robolectric draws no frames here). */
    private static boolean laidOut(MainActivity home) {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return true;
    }
}
