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
import org.robolectric.annotation.GraphicsMode;

import app.databinding.JobDetailBinding4;
import app.jobdetail.JobDetailFragment;
import shell.AppHost;

/** A purchase job's extensions: its layout's app is listed on the job's extensions tab, a tap opens the extension screen at its placement, and its page keeps a value on the job through the JS bridge and is handed it back, with no error shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        org.robolectric.shadows.ShadowToast.reset();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Activity extension = AppHost.follow(main, com.zoho.zohoflow.zohoworkplaceextensions.view.ExtensionActivity.class).get();
        assertEquals("job.detail.rightpanel", extension.getIntent().getStringExtra("location_string"));
        // The extension's page, loaded in its web view, keeps a value on the job through the bridge it is given ("Android").
        android.webkit.WebView[] page = {null};
        AppHost.await("the extension's page", () -> (page[0] = webView(extension.getWindow().getDecorView())) != null);
        // The page it loads ships with the app and defines what the app calls on it.
        AppHost.await("the page loaded", () -> "file:///android_asset/Extension.html".equals(org.robolectric.Shadows.shadowOf(page[0]).getLastLoadedUrl()));
        String html = new String(extension.getAssets().open("Extension.html").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html.contains("function sendParsingExtensionDataToFramework(") && html.contains("function renderWidgets("));
        AppHost.screenshot(extension, "forms-extension-page");
        ((app.web.WebAppInterface) org.robolectric.Shadows.shadowOf(page[0]).getJavascriptInterface("Android")).setEntityProperties("asset", "A-17");
        AppHost.await("the job's property", () -> {
            try { return host.rest("GET", "job/" + id + "/entityproperties?key=asset").optString("value").equals("A-17"); } catch (Exception e) { return false; }
        });
        // The page asks for the value back and is handed it; the page's opening showed no error toast.
        ((app.web.WebAppInterface) org.robolectric.Shadows.shadowOf(page[0]).getJavascriptInterface("Android")).getEntityProperties("asset", false);
        AppHost.await("the value handed back", () -> "javascript:setChecklistData({\"key\":\"asset\",\"value\":\"A-17\"})".equals(org.robolectric.Shadows.shadowOf(page[0]).getLastLoadedUrl()));
        assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
        // Its close reads CLOSE and closes the page.
        android.widget.ImageView close = extension.findViewById(R.id.primary_image);
        assertEquals(R.drawable.extension_close_button, org.robolectric.Shadows.shadowOf(close.getDrawable()).getCreatedFromResId());
        assertTrue(close.isShown() && close.getWidth() > 0);
        close.performClick();
        AppHost.await("the page to close", extension::isFinishing);
    }

    private static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static boolean holds(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (holds(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
