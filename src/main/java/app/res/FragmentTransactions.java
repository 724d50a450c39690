/*
 * Adds or replaces a fragment in the container with the given id under the given tag, using one
 * FragmentTransaction per call. When asked, it also records that transaction on the back stack
 * under the same tag. addFragmentIfAbsent and every replace method except replaceFragment first
 * return early if the container already shows a fragment with that tag. The WithAnimation and
 * WithSlide variants set their four animations from AttrIds. Every method catches any Exception,
 * whether from FragmentChecks.check or from commit, and only logs it through AnalyticsTracker, so
 * callers get no signal that nothing was committed.
 */
package app.res;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.fragments.FragmentChecks;

public final class FragmentTransactions {

    /**
     * The private constructor makes this the only instance, though every method is static and
     * needs none.
     */
    public final static FragmentTransactions instance = new FragmentTransactions();

    private FragmentTransactions() {
    }

    /**
     * Adds without first checking what the container holds, so calling this twice with new
     * fragments leaves both in the same container.
     */
    public static void addFragment(final FragmentManager fragmentManager,
                                   final Fragment fragment, final String tag, final int id, final boolean b) {

        try {
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.add(id, fragment, tag);
            if (b) {
                transaction.addToBackStack(tag);
            }
            // commit schedules the transaction to run later on the main thread instead of running
            // it now. It throws IllegalStateException if the manager has already saved its state;
            // that exception is caught below and only logged.
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void addFragmentIfAbsent(
            FragmentManager fragmentManager, Fragment fragment,
            String tag, int id, boolean addToBackStack) {

        try {
            // This lookup runs before FragmentChecks.check, so a null fragmentManager fails here
            // with a NullPointerException, which the catch logs like any other error. For example,
            // if the container holds a fragment tagged "list" and tag is "list", the method
            // returns without a transaction; with tag "detail" it adds. Objects.equals also treats
            // two null tags as equal, so an untagged fragment blocks a null tag.
            Fragment current = fragmentManager.findFragmentById(id);
            if (current != null && Objects.equals(current.getTag(), tag)) {
                return;
            }
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.add(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void addFragmentWithAnimation(FragmentManager fragmentManager,
                                                Fragment fragment, String tag, int id, boolean addToBackStack) {

        try {
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            // The four ids are the enter, exit, pop-enter and pop-exit animations, in that order.
            // The slide methods keep attrC and attrA as exit and pop-enter but use attrI and attrF
            // for the other two.
            transaction.setCustomAnimations(AttrIds.attrG,
                    AttrIds.attrC,
                    AttrIds.attrA,
                    AttrIds.attrH);
            transaction.add(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void addFragmentWithSlide(FragmentManager fragmentManager,
                                            Fragment fragment,
                                            String tag, int id, boolean addToBackStack) {

        try {
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.setCustomAnimations(AttrIds.attrI,
                    AttrIds.attrC,
                    AttrIds.attrA,
                    AttrIds.attrF);
            transaction.add(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void replaceFragmentIfAbsent(
            FragmentManager fragmentManager, Fragment fragment,
            String tag, int id, boolean addToBackStack) {

        try {
            Fragment current = fragmentManager.findFragmentById(id);
            if (current != null && Objects.equals(current.getTag(), tag)) {
                return;
            }
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            // replace removes every fragment currently in container id before adding this one,
            // whereas the add methods leave existing fragments in place.
            transaction.replace(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void replaceFragmentWithAnimation(
            FragmentManager fragmentManager, Fragment fragment,
            String tag, int id, boolean addToBackStack) {

        try {
            Fragment current = fragmentManager.findFragmentById(id);
            if (current != null && Objects.equals(current.getTag(), tag)) {
                return;
            }
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            // This swaps the push and pop pairs of replaceFragmentWithSlide: attrA and attrF serve
            // as enter and exit here, and attrI and attrC as pop-enter and pop-exit.
            transaction.setCustomAnimations(AttrIds.attrA,
                    AttrIds.attrF,
                    AttrIds.attrI,
                    AttrIds.attrC);
            transaction.replace(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    public static void replaceFragmentWithSlide(
            FragmentManager fragmentManager, Fragment fragment,
            String tag, int id, boolean addToBackStack) {

        try {
            Fragment current = fragmentManager.findFragmentById(id);
            if (current != null && Objects.equals(current.getTag(), tag)) {
                return;
            }
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.setCustomAnimations(AttrIds.attrI,
                    AttrIds.attrC,
                    AttrIds.attrA,
                    AttrIds.attrF);
            transaction.replace(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    /**
     * This is the only replace method with no tag check, so it replaces the fragment even when the
     * container already shows one tagged tag.
     */
    public static void replaceFragment(FragmentManager fragmentManager,
                                       final Fragment fragment,
                                       final String tag,
                                       final int id, final boolean b) {

        try {
            FragmentChecks.check(fragmentManager);
            FragmentChecks.check(fragment);
            FragmentTransaction transaction =
                    fragmentManager.beginTransaction();
            transaction.replace(id, fragment, tag);
            if (b) {
                transaction.addToBackStack(tag);
            }
            transaction.commit();
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }
}
