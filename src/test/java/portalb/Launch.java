package portalb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import shell.AppHost;

/** What the user does on the home screen: tabs, texts on screen, time for posted work. */
final class Launch {
    private Launch() {
    }

    static void tab(MainActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
    }

    /** Waits until a shown text view holds the text, and returns it. */
    static View await(MainActivity home, String text) throws InterruptedException {
        View[] found = new View[1];
        AppHost.await("\"" + text + "\" on screen", () -> frame() && (found[0] = find(home.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Taps the folder until the item shows under it, and returns the item. The list comes twice
     * (two requests), and each delivery shows the folders closed again, as on a device.
     */
    static View openFolder(MainActivity home, String folder, String item) throws InterruptedException {
        for (int tap = 0; tap < 20; tap++) {
            ((View) await(home, folder).getParent()).performClick();
            for (int i = 0; i < 50; i++) {
                View found = frame() ? find(home.getWindow().getDecorView(), item) : null;
                if (found != null) return found;
                Thread.sleep(10);
            }
        }
        throw new AssertionError("\"" + item + "\" never showed under \"" + folder + "\"");
    }

    /** Lets the clock run a frame, so that posted work and layout passes happen. */
    static boolean frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
