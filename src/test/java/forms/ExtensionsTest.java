package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;
import shell.AppHost;

/** A purchase job's extensions: its layout's app is listed on the job's extensions tab, and a tap opens the extension screen at its placement. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {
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
    public void jobExtensionListedAndOpened() throws Exception {
        String id = host.rest("POST", "job?serviceId=3002&title=Two%20chairs").getString("id");
        MainActivity main = host.launch();
        main.openJobDetails("60001", id, main.findViewById(R.id.bottom_navigation));
        AppHost.await("the job detail", () -> main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) != null);
        JobDetailFragment detail = (JobDetailFragment) main.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag());
        AppHost.await("the job's views", () -> detail.getView() != null);
        JobDetailBinding4 views = DataBindingUtil.getBinding(detail.requireView());
        AppHost.await("the extensions tab", () -> views.tabLayout.getTabCount() == 3);
        views.tabLayout.getTabAt(2).select();
        RecyclerView list = views.includeHeader.recyclerView;
        AppHost.await("the extension", () -> list.findViewHolderForAdapterPosition(0) != null);
        AppHost.screenshot(main, "forms-extensions");
        assertTrue(holds(list.findViewHolderForAdapterPosition(0).itemView, "Asset lookup"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        if (opened == null) opened = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("job.detail.rightpanel", opened.getStringExtra("location_string"));
    }

    private static boolean holds(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (holds(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
