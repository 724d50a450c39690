/*
 * Drives the home activity as a user would, in Robolectric: the profile and settings sheets, the
 * add-request sheet with its service chooser and form, the toolbar search, and a service's job
 * list left two ways. One AppHost is started for the whole class, kept in a static field and
 * stopped after the last test, while each test launches its own home activity from it. Checks go
 * through onScreen, which asks that a view be shown with a height and not overlap any view passed
 * after it. The private await lays the window out before each poll, and clickableWith finds what
 * to tap by its visible text.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.addrequest.ui.AddRequestFragment;
import app.addrequest.ui.ServiceDetailFragment;
import app.addrequest.ui.ServiceSearchFragment;
import app.databinding.FormDetailBinding;
import app.databinding.MainActivityBinding;
import app.databinding.MainContentBinding;
import app.databinding.ProfileBinding;
import app.jobdetail.JobDetailFragment;
import app.res.ResourceIds;
import app.settings.SettingsFragment;


import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalAppTest;
import shell.AppHost;

/** The home screen's sheets and screens as a user sees and taps them: each shows its views, apart and on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSheetsTest extends PortalAppTest {
    /** One set of stand-ins for the class: the app keeps its clients (and their server address) across tests. */
    private static AppHost shared;

    @Override
    public void setUp() throws Exception {
        // Only the first test to run starts the host; every later test reuses it.
        if (shared == null) shared = AppHost.start();
        // Assigned on every setUp so that the inherited helpers, which read host and home, work
        // against the shared host.
        host = shared;
        // Each test still gets a home activity of its own.
        home = host.launch();
    }

    /**
     * Left empty and without a call to the parent's tearDown, so nothing is stopped between tests
     * and the shared host outlives each one.
     */
    @Override
    public void tearDown() {
    }

    @AfterClass
    public static void stopHost() {
        // Runs once, after the class's last test.
        shared.stop();
    }

    /** Whether the view shows on the screen with a size, not covered by the given ones. */
    static boolean onScreen(View view, View... others) {
        // Holds the view's visible part in window coordinates.
        Rect shown = new Rect();
        // getGlobalVisibleRect is false for a view that is clipped away entirely, and the height
        // check rejects a view that was laid out flat.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.height() == 0) return false;
        for (View other : others) {
            Rect rect = new Rect();
            // Views that are not shown are skipped. Rect.intersects is strict, so edges that only
            // touch don't count: with the view at top 0 and bottom 50 and another view at top 50
            // and bottom 80, 0 < 80 holds but 50 < 50 does not, so the view still counts as on
            // screen.
            if (other.isShown() && other.getGlobalVisibleRect(rect) && Rect.intersects(shown, rect)) return false;
        }
        return true;
    }

    /** As AppHost.await, laying the screen out each round as a frame would (as forms.AddJobTest does). */
    private void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls like AppHost.await, but brings the window's layout up to date first, so views
        // measured in a condition have current bounds.
        AppHost.await(what, () -> {
            View root = home.getWindow().getDecorView();
            // Before the first layout the width is 0 and an exact measure would shrink the window.
            // The root is relaid out only when something asked for it.
            if (root.isLayoutRequested() && root.getWidth() > 0) {
                // EXACTLY with the window's current size keeps the root its own size while its
                // children are remeasured.
                root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getWidth(), root.getHeight());
            }
            return condition.getAsBoolean();
        });
    }

    @Test
    public void profileAndSettingsSheetsShowEveryRowLabelled() throws Exception {
        ProfileBinding profile = openProfile();
        idle();
        AppHost.screenshot(home, "profile");
        // These rows and icons must each be visible on the sheet; the texts below must show
        // somewhere on the screen.
        View[] rows = {profile.layoutA, profile.layoutB, profile.layoutE, profile.layoutF, profile.layoutD, profile.imageA, profile.imageE};
        for (View row : rows) assertTrue(onScreen(row));
        for (String label : new String[] {"Portals", "Users", "Settings", "Send feedback", "Rate us", "Sign out", "Close"}) {
            assertTrue(label, AppHost.shows(home, label));
        }

        // Tapping layoutE brings up the fragment tagged SettingsFragment.DEFAULT_TAG.
        profile.layoutE.performClick();
        View sheet = shown(SettingsFragment.DEFAULT_TAG).requireView();
        idle();
        AppHost.screenshot(home, "settings");
        FormDetailBinding settings = androidx.databinding.DataBindingUtil.getBinding(sheet);
        assertNotNull(sheet.getBackground());
        int[] ids = {ResourceIds.portal_id_text, ResourceIds.change_password_row, ResourceIds.about_row, ResourceIds.sync_row,
                ResourceIds.feedback_row, ResourceIds.license_row, ResourceIds.rate_row, ResourceIds.logout_row, ResourceIds.help_icon};
        // Holds the nine rows found by id plus four views of the binding, thirteen in all.
        View[] views = new View[ids.length + 4];
        for (int i = 0; i < ids.length; i++) views[i] = sheet.findViewById(ids[i]);
        views[ids.length] = settings.footerLayout;
        views[ids.length + 1] = settings.headerLayout;
        views[ids.length + 2] = settings.statusLayout;
        views[ids.length + 3] = settings.avatarImage;
        for (View view : views) {
            if (view.getVisibility() == View.GONE) continue; // a row the user's rights hide
            // Scrolls each view into view at once (immediate is true); idle then settles the
            // scroll before onScreen reads the bounds.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
            assertTrue(String.valueOf(view.getId()), onScreen(view));
        }
        assertTrue(AppHost.shows(home, settings.labelThree.getText().toString()));
        // Tapping the footer leads to a language list, which is awaited through one of its names.
        settings.footerLayout.performClick();
        AppHost.await("the languages", () -> AppHost.shows(home, "español"));
        idle();
        AppHost.screenshot(home, "languages");
    }

    @Test
    public void addSheetShowsItsChooserAndSystemBackOffersToKeepAFilledForm() throws Exception {
        // Called on home, this brings up the sheet tagged "Add Request".
        home.showEmpty();
        AddRequestFragment sheet = (AddRequestFragment) shown("Add Request");
        // Uses the layout-aware await, since the chooser's rows must be measured before they can
        // be found by adapter position.
        await("the service list", () -> sheet.getChildFragmentManager().findFragmentByTag("Choose Service") != null);
        MainContentBinding chooser = ((ServiceSearchFragment) sheet.getChildFragmentManager().findFragmentByTag("Choose Service")).binding;
        await("services", () -> chooser.recyclerView.findViewHolderForAdapterPosition(0) != null);
        idle();
        AppHost.screenshot(home, "add-sheet");
        // The chooser's header must not overlap the list, and the logo must not overlap the back
        // button.
        assertTrue(onScreen(chooser.headerView.getRoot(), chooser.recyclerView) && onScreen(chooser.recyclerView));
        assertTrue(onScreen(sheet.mBinding.backButton) && onScreen(sheet.mBinding.logo, sheet.mBinding.backButton));

        // Tapping the first service opens the form in the sheet's child fragment
        // "Detail_fragment".
        chooser.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("the add form", () -> sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment") != null);
        ServiceDetailFragment form = (ServiceDetailFragment) sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment");
        // The form's view is itself a RecyclerView; adapter position 1 holds the field that is
        // filled below.
        await("the form's title field", () -> form.getView() instanceof RecyclerView
                && ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1) != null);
        idle();
        AppHost.screenshot(home, "add-form");
        ((EditText) ((RecyclerView) form.getView()).findViewHolderForAdapterPosition(1).itemView.findViewById(ResourceIds.field_value)).setText("Left by system back");
        // System back on a form with text in it brings up the "add job dismiss dialog" instead of
        // closing the sheet; the two assertions after it confirm that the sheet and the form are
        // still attached.
        home.getOnBackPressedDispatcher().onBackPressed();
        await("the keep dialog", () -> home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog") != null);
        idle();
        AppHost.screenshot(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("add job dismiss dialog")).getDialog().getWindow().getDecorView(), "add-keep-dialog");
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Add Request"));
        assertNotNull(sheet.getChildFragmentManager().findFragmentByTag("Detail_fragment"));
    }

    @Test
    public void openSearchLeavesItsBackButtonUncovered() throws Exception {
        AppHost.await("the org's services", () -> AppHost.shows(home, "IT Request"));
        Toolbar toolbar = home.findViewById(com.zoho.zohoflow.R.id.toolbar);
        View avatar = home.findViewById(com.zoho.zohoflow.R.id.toolbar_avatar);
        // Expanding the search item adds a collapse button among the toolbar's children.
        MenuItem search = toolbar.getMenu().findItem(app.res.ViewIds.MENU_SEARCH);
        search.expandActionView();
        idle();
        AppHost.screenshot(home, "home-search");
        View back = null;
        // Takes the last ImageButton child, whether shown or not; upArrow instead takes the first
        // one that shows.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) back = toolbar.getChildAt(i);
        }
        assertNotNull(back);
        // The collapse button must not lie under the avatar. After collapsing, the avatar shows
        // again and the button is hidden.
        assertTrue(onScreen(back, avatar));
        search.collapseActionView();
        idle();
        assertTrue(onScreen(avatar));
        assertFalse(back.isShown());
    }

    /** A service's job list left by system back (Purchase) or by its up arrow (IT Request): home gets its title and avatar back and stays open. */
    @Test
    public void leavingAServiceListGivesHomeItsToolbarBack() throws Exception {
        // The main binding is read from the first child of the content frame.
        MainActivityBinding main = DataBindingUtil.getBinding(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
        Toolbar toolbar = home.findViewById(com.zoho.zohoflow.R.id.toolbar);
        AppHost.await("the org's services", () -> AppHost.shows(home, "IT Request"));
        // Purchase is left by system back after a round trip through one of its jobs, IT Request
        // by the toolbar's up arrow; the same checks follow either way.
        for (String service : new String[] {"Purchase", "IT Request"}) {
            clickableWith(service).performClick();
            shown("service_job_list");
            // Each service is awaited through one of its own job titles.
            await("the service's jobs", () -> AppHost.shows(home, service.equals("Purchase") ? "Order 3 monitors" : "New laptop for Ben"));
            idle();
            AppHost.screenshot(home, "service-list-" + service);
            // While a service's list is open, the title reads the service name and the avatar is
            // hidden.
            assertEquals(service, main.messageText.getText().toString());
            assertFalse(onScreen(main.avatarImage));
            if (service.equals("Purchase")) {
                // A job opened from the list and closed again leaves the service's name as the title.
                clickableWith("Order 3 monitors").performClick();
                shown(JobDetailFragment.getFragmentTag());
                home.getOnBackPressedDispatcher().onBackPressed();
                await("the job to close", () -> home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag()) == null);
                idle();
                AppHost.screenshot(home, "service-list-after-job");
                assertEquals(service, main.messageText.getText().toString());
                home.getOnBackPressedDispatcher().onBackPressed();
            } else {
                upArrow(toolbar).performClick();
            }
            // The services view is back once the "service_job_list" fragment has been removed.
            await("the services", () -> home.getSupportFragmentManager().findFragmentByTag("service_job_list") == null);
            idle();
            AppHost.screenshot(home, "services-after-" + service);
            assertFalse(home.isFinishing());
            // Back on the services, the title returns to SERVICE_TITLE, the avatar shows again,
            // and no up arrow shows.
            assertEquals(home.getString(app.res.ResourceIdsD.SERVICE_TITLE), main.messageText.getText().toString());
            assertTrue(onScreen(main.avatarImage));
            assertNull(upArrow(toolbar));
        }
        // The All Jobs tab keeps its own title and no arrow when the user comes back to the app.
        home.findViewById(app.R.id.nav_all_jobs).performClick();
        await("the seeded jobs", () -> AppHost.shows(home, "Printer jams on floor 2"));
        String jobsTitle = main.messageText.getText().toString();
        // Pausing and resuming through the instrumentation stands for the user leaving the app and
        // coming back.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idle();
        AppHost.screenshot(home, "all-jobs-resumed");
        assertEquals(jobsTitle, main.messageText.getText().toString());
        assertNull(upArrow(toolbar));
    }

    /** The toolbar's up arrow, while it shows. */
    private static View upArrow(Toolbar toolbar) {
        // Returns the first ImageButton child that is shown, or null when none shows; the test's
        // assertNull calls depend on that null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton && child.isShown()) return child;
        }
        return null;
    }

    /** The view the user taps to reach the shown text: the text's nearest parent that listens for clicks. */
    private View clickableWith(String text) {
        // Returns null when no shown TextView has the text; otherwise walks up the parents until
        // one has a click listener.
        View view = shownText(home.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static View shownText(View view, String text) {
        // Searches the tree depth-first in child order and returns the first match. A match must
        // have exactly the text and be shown, and a TextView that is not a ViewGroup ends its
        // branch.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
