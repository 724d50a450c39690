package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Preconditions of the fragment-transaction helpers: each throws NullPointerException for a missing
 * argument, which the helpers catch and log.
 */
public final class FragmentChecks {

    private FragmentChecks() {
    }

    public static void check(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            throw new NullPointerException("fragmentManager is null");
        }
    }

    public static void check(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
    }
}
