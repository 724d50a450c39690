/*
 * Fragment transaction helpers plus a span helper. The add helpers put a fragment into a container
 * and, if asked, push it on the back stack under its tag; addFragment logs and swallows any
 * exception, while addFragmentWithAnimation lets exceptions propagate. replaceFragment skips the
 * transaction when the container already shows a fragment with the same tag, and runs it at once
 * otherwise.
 */
package app.util2;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.res.AttrIds;

public abstract class FragmentUtilsKt {
    public static void addFragment(FragmentManager fm, Fragment fragment, String tag, int parent, boolean addToBackStack) {
        try {
            Preconditions.requireNonNull(fm);
            Preconditions.requireNonNull(fragment);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(parent, fragment, tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        } catch (Exception ex) {
            AnalyticsTracker.logException(ex);
        }
    }

    public static void addFragmentWithAnimation(FragmentManager fm, Fragment fragment, String tag, int parent, boolean addToBackStack) {
        Preconditions.requireNonNull(fm);
        Preconditions.requireNonNull(fragment);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(AttrIds.attrI, AttrIds.attrF, AttrIds.attrI, AttrIds.attrF);
        fragmentTransaction.add(parent, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    public static void highlightText(TextView textView) {
        // Colors only the first character; the text must already be a Spannable, for example set
        // with BufferType.SPANNABLE, or this cast fails, and empty text makes the 0 to 1 span
        // throw.
        Spannable span = (Spannable) textView.getText();
        ForegroundColorSpan foreagroundSpan = new ForegroundColorSpan(-1226680);
        span.setSpan(foreagroundSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag, int parent, boolean addToBackStack) {
        Preconditions.requireNonNull(fm);
        Preconditions.requireNonNull(fragment);
        Fragment currentFragment = fm.findFragmentById(parent);
        // A matching tag means the requested fragment is already shown, so nothing is committed or
        // animated.
        if (currentFragment != null && currentFragment.getTag().equals(tag)) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (currentFragment != null) {
            // Only an enter animation is set, and only when a fragment is being replaced; 0 means
            // no exit animation.
            fragmentTransaction.setCustomAnimations(AttrIds.attrB, 0);
        }
        fragmentTransaction.replace(parent, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
        // Runs the commit at once so later lookups by id or tag see the new fragment.
        fm.executePendingTransactions();
    }
}
