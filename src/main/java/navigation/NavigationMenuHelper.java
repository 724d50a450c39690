package navigation;

import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Adjusts the menu view of the bottom navigation bar after its items are rebuilt.
 */
public final class NavigationMenuHelper {

    private NavigationMenuHelper() {
    }

    /**
     * Shows the label of every item, not only of the selected one.
     */
    public static void configure(NavigationBarMenuView menuView) {
        menuView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        menuView.updateMenuView();
    }
}
