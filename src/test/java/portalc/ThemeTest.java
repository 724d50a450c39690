package portalc;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.StringIds;
import app.resources.AnalyticsKeys;
import app.theme.ThemeManager;
import app.util2.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalAppTest;
import shell.AppHost;

/** The theme follows the version of the org the user switches to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest extends PortalAppTest {
    @Test
    public void anOrgOfTheNewerVersionShowsTheOtherTheme() throws Exception {
        assertEquals(color(StringIds.themeBlue), home.getWindow().getNavigationBarColor());
        String newer = host.rest.seedOrg("Beta Works", 3);

        openProfile().layoutA.performClick();
        RecyclerView portals = shown("portal_list").requireView().findViewById(ResourceIds.portalRecyclerView);
        View[] row = new View[1];
        AppHost.await("the newer org", () -> {
            for (int i = 0; i < portals.getChildCount(); i++) {
                if (((TextView) portals.getChildAt(i).findViewById(ResourceIds.filter_title)).getText().toString().equals(newer)) row[0] = portals.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        AppHost.await("the switch", () -> newer.equals(PrefsHelper.getStringPref("current_portal_id")));

        home = resumedHome(home); // the new theme recreates the home screen
        assertEquals(color(StringIds.themeOrange), home.getWindow().getNavigationBarColor());
    }

    private int color(int theme) {
        return ThemeManager.instance.resolveThemeColor(new ContextThemeWrapper(home, theme), AnalyticsKeys.navigationBarColorAttr);
    }
}
