/*
 * Checks the settings sheet, opened from the account sheet. The account sheet's row is reached
 * through PortalFragment's private binding by reflection. The test checks the portal id, picks
 * "Medium" in the video and then the image resolution chooser, and checks both the stored
 * preference and the row text each time. It then taps the Sign out words with real touch events to
 * get a confirmation dialog, and picks "español" until LocaleManager reports "es". Each chooser is
 * a DialogFragment found by tag, and its rows are searched in the dialog's own window, since they
 * are not under the activity's decor view.
 */
package portalb;

import static org.junit.Assert.assertEquals;
import static portalb.Launch.await;
import static portalb.Launch.frame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.FormDetailBinding;
import app.locale.LocaleManager;
import app.portal.PortalFragment;
import app.settings.SettingsFragment;
import app.util2.PrefsHelper;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shell.AppHost;

/** The settings sheet, opened from the account sheet of the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The sheet shows the portal, stores a chosen upload resolution, and a chosen language becomes the app's. */
    @Test
    public void settingsSheetShowsThePortalStoresAResolutionAndSwitchesTheLanguage() throws Exception {
        MainActivity home = host.launch();
        // Sets the stored video type to 4 before the sheet opens; the sheet then shows "Original"
        // for it.
        PrefsHelper.setIntPref("video_resolution_type", 4);
        FragmentManager fm = home.getSupportFragmentManager();
        home.findViewById(R.id.toolbar_avatar).performClick();
        AppHost.await("the account sheet", () -> frame() && fm.findFragmentByTag("Accounts") != null);
        // The binding is a private field, so it is read by reflection; getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        java.lang.reflect.Field binding = PortalFragment.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((app.databinding.ProfileBinding) binding.get(fm.findFragmentByTag("Accounts"))).layoutE.performClick();
        AppHost.await("the settings sheet", () -> frame() && fm.findFragmentByTag(SettingsFragment.DEFAULT_TAG) != null
                && fm.findFragmentByTag(SettingsFragment.DEFAULT_TAG).isResumed());
        View sheet = fm.findFragmentByTag(SettingsFragment.DEFAULT_TAG).getView();
        assertEquals("60001", ((TextView) sheet.findViewById(R.id.portal_id_text)).getText().toString());
        FormDetailBinding settings = DataBindingUtil.getBinding(sheet);
        // Before any choice the image uploads keep their full quality; the video row names the stored
        // resolution, then the one picked in its chooser.
        assertEquals("Original", settings.valueOne.getText().toString());
        // valueTwo is the video row, which shows the preset value before any choice.
        assertEquals("Original", settings.valueTwo.getText().toString());
        settings.statusLayout.performClick();
        AppHost.await("the video resolution chooser", () -> frame() && fm.findFragmentByTag("Upload Video Resolution chooser") != null);
        DialogFragment videos = (DialogFragment) fm.findFragmentByTag("Upload Video Resolution chooser");
        View[] medium = new View[1];
        // The search runs in the dialog's window, and the found view is kept in the one-slot array
        // for the tap below.
        AppHost.await("the video resolutions", () -> frame() && (medium[0] = Launch.find(videos.getDialog().getWindow().getDecorView(), "Medium")) != null);
        ((View) medium[0].getParent()).performClick();
        // The fallback 3 differs from the awaited 2, so an unset preference can't pass the wait;
        // picking "Medium" stores 2.
        AppHost.await("the video resolution stored", () -> frame() && PrefsHelper.getIntPref("video_resolution_type", 3) == 2);
        assertEquals("Medium", settings.valueTwo.getText().toString());
        AppHost.screenshot(sheet, "settings-sheet");

        // headerLayout opens the image chooser, and the awaited value must again differ from the
        // fallback 4.
        settings.headerLayout.performClick();
        AppHost.await("the resolution chooser", () -> frame() && fm.findFragmentByTag("Upload Image Resolution chooser") != null);
        DialogFragment chooser = (DialogFragment) fm.findFragmentByTag("Upload Image Resolution chooser");
        View[] row = new View[1];
        AppHost.await("the resolutions", () -> frame() && (row[0] = Launch.find(chooser.getDialog().getWindow().getDecorView(), "Medium")) != null);
        ((View) row[0].getParent()).performClick();
        AppHost.await("the resolution stored", () -> frame() && PrefsHelper.getIntPref("image_resolution_type", 4) == 2);
        assertEquals("Medium", settings.valueOne.getText().toString());

        // A finger on the Sign out row's words asks for the sign-out, as its icon does.
        View scroll = sheet.findViewById(R.id.scroll_view);
        // Scrolls to the bottom: the content's height minus the viewport's height is the largest
        // scroll offset.
        scroll.scrollTo(0, ((android.view.ViewGroup) scroll).getChildAt(0).getHeight() - scroll.getHeight());
        View words = Launch.find(sheet, home.getString(R.string.settings_row_sign_out));
        // The previous dialog is kept so that the wait below needs a new one, not one left from
        // earlier.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // getGlobalVisibleRect returns true only once the words are on screen after the scroll.
        AppHost.await("the sheet scrolled", () -> frame() && words.getGlobalVisibleRect(new android.graphics.Rect()));
        int[] at = new int[2];
        words.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A touch at the centre of the words, in window coordinates, is sent from the root
            // view. This makes it go through the view tree's hit testing as a finger would, unlike
            // performClick.
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + words.getWidth() / 2f, at[1] + words.getHeight() / 2f, 0);
            words.getRootView().dispatchTouchEvent(e);
            // Returns the obtained event to its pool once it has been dispatched.
            e.recycle();
        }
        AppHost.await("the sign-out confirmation", () -> frame() && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sign out?", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Dismissed so that the confirmation doesn't stay over the sheet for the language step.
        ShadowDialog.getLatestDialog().dismiss();

        settings.footerLayout.performClick();
        ((View) await(home, "español").getParent()).performClick();
        // The switch is read from LocaleManager, which must report the code "es".
        AppHost.await("the language switched", () -> frame() && LocaleManager.instance.getCurrentLanguage().equals("es"));
    }
}
