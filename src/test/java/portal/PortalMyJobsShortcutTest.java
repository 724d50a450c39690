package portal;

import android.content.Intent;
import android.view.View;

import com.zoho.zohoflow.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shell.AppHost;

/** The launcher's "My jobs" shortcut, once the user has signed in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalMyJobsShortcutTest extends PortalAppTest {
    /** The shortcut lists the jobs assigned to the signed-in user, through the org's "My Jobs" view. */
    @Test
    public void myJobsShortcutListsOnlyTheUsersJobs() throws Exception {
        MainActivity shortcut = Robolectric.buildActivity(MainActivity.class, new Intent("com.zoho.zohoflow.MY_JOBS")).setup().get();
        View screen = shortcut.getWindow().getDecorView();
        AppHost.await("only the user's job under My Jobs", () -> shown(screen, "My Jobs") && shown(screen, "Printer jams on floor 2")
                && !shown(screen, "New laptop for Ben") && !shown(screen, "Order 3 monitors"));
        AppHost.screenshot(screen, "my-jobs-shortcut");
    }

    /** Whether a text view on screen shows the text. */
    private static boolean shown(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) if (shown(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
