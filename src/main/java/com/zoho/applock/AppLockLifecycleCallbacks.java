/*
 * Enforces an app lock from activity lifecycle events. When an activity resumes, it decides from
 * stored settings whether to start PasscodeLockActivity, and it sets or clears the window's
 * FLAG_SECURE, which controls whether content shows in the recent-apps screen. All lock state
 * lives in static fields shared by every instance. When the tracked activity stops, resetSession
 * arms pendingUnlock and records a start time. The next resume reads both in applyLockState. The
 * static methods let other classes in the package suppress, cancel or re-arm the lock between
 * those calls.
 */
package com.zoho.applock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import applock.ui.RecentAppsReceiver;

public class AppLockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * These are static, so every activity and every instance sees the same state. onLockScreen is
     * true while an exempt activity is resumed. resetSession arms only when both sessionActive and
     * onLockScreen are false.
     */
    private static boolean
            onLockScreen,
            sessionActive,
            pendingUnlock,
            suppressLock;

    private static String
            lastActivityName,
            lockedActivityName;

    private IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private RecentAppsReceiver systemDialogReceiver;

    /**
     * Runs when the tracked non-exempt activity stops. Outside the lock screen, it sets
     * pendingUnlock so the next resume can show the lock once even while suppressLock is set. It
     * also forgets which activity was locked.
     */
    private static void resetSession() {
        if (!sessionActive && !onLockScreen) {
            pendingUnlock = true;
            lockedActivityName = null;

            // Only set session time if it hasn't been set yet
            long currentTime = SystemClock.elapsedRealtime();

            // The time is stored only when TIME_STATS is -1, so repeated stops keep the first one
            // and do not push the timeout back. applyLockState sets it back to -1 once the timeout
            // has not passed.
            if (AppLockManager.getLong("TIME_STATS", -1L) == -1L) {
                AppLockManager.putLong("TIME_STATS", currentTime);
            }
        }

        // Clear the initial setup flag
        if (AppLockManager.getInt("INITIAL_SET", -1) == 1) {
            // The INITIAL_SET skip in applyLockState therefore lasts only until the first stop
            // after setup.
            AppLockManager.putInt("INITIAL_SET", 0);
        }
    }

    /**
     * suppressLock is set by disableLockOnce and cancelLock, and only launchPasscodeLock clears
     * it.
     */
    private Boolean canLock() {
        return !suppressLock;
    }

    /**
     * Reads and clears pendingUnlock, so it yields true at most once per arming.
     */
    private Boolean consumeUnlock() {
        if (pendingUnlock) {
            pendingUnlock = false;
            return true;
        }
        return false;
    }

    /**
     * Runs on every resume in this order: exempt check, FLAG_SECURE handling, BACK_PRESSED exit,
     * initial-setup skip, then the timeout decision.
     */
    private void applyLockState(Activity activity) {
        if (isPasscodeEnabled()) {
            if (isExemptActivity(activity)) {
                // Setting onLockScreen keeps resetSession from arming while the passcode screen or
                // an excluded activity is showing.
                onLockScreen = true;
                return;
            }

            onLockScreen = false;

            if (!AppLockManager.isEnabled) {
                // HIDE_FROM_RECENTS defaults to true on API 26 and up and false below. On 26 and
                // up the flag is cleared while resumed and set again in onActivityPaused. Below 26
                // it stays set for the whole time the activity is resumed.
                if (AppLockManager.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

                        systemDialogReceiver = new RecentAppsReceiver(activity);
                        // The field is replaced on each resume, so onActivityPaused can unregister
                        // only the most recent receiver.
                        activity.registerReceiver(systemDialogReceiver, closeDialogFilter);
                    } else {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            if (AppLockManager.getInt("BACK_PRESSED", -1) == 1) {
                // With BACK_PRESSED at 1, the activity and the rest of its task affinity are
                // finished instead of being locked.
                androidx.core.app.ActivityCompat.finishAffinity(activity);
                return;
            }

            // Skip launching the passcode lock during initial setup
            if (AppLockManager.getInt("INITIAL_SET", -1) == 1) {
                return;
            }

            boolean shouldLock = true;

            // Status 0 always locks. Statuses 1–3 lock only once checkTimeout passes for the
            // recorded time. Other values lock never. Example: status 2 with TIME_STATS -1 gives
            // shouldLock false.
            int status = AppLockManager.getInt("WHICH_LOCK_STATUS", -1);
            if (status != 0) {
                Long sessionTime = AppLockManager.getLong("TIME_STATS", -1L);
                shouldLock = !(status != 1 &&
                        status != 2 &&
                        status != 3) &&
                        (sessionTime != -1L && AppLockManager.checkTimeout(status, sessionTime));
            }

            if (shouldLock) {
                // consumeUnlock runs only when canLock is false, so pendingUnlock is spent only to
                // override suppression. Example: after cancelLock, later resumes stay unlocked
                // until resetSession arms pendingUnlock again. AppLifeCycleObserver.lockRequested
                // must also be true.
                boolean shouldShow = (canLock() || consumeUnlock()) && AppLifeCycleObserver.lockRequested;
                if (shouldShow) {
                    // If suppression was overridden through consumeUnlock, canLock is still false
                    // here. The lock then starts only when no activity is recorded as locked,
                    // which keeps a second passcode screen from stacking on the first.
                    if (lockedActivityName == null || canLock()) {
                        launchPasscodeLock(activity);
                    }
                }
            } else {
                // Clearing the time lets the next resetSession record a fresh start.
                AppLockManager.putLong("TIME_STATS", -1L);
                boolean shouldShow = (canLock() || consumeUnlock()) && AppLifeCycleObserver.lockRequested;
                if (shouldShow) {
                    cancelLock();
                }
            }

        } else if (!AppLockManager.isEnabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private Boolean isExemptActivity(Activity activity) {
        return activity instanceof PasscodeLockActivity
                || (AppLockState.getExcludedActivities() != null
                && AppLockState.getExcludedActivities().contains(activity.getClass()));
    }

    private Boolean isPasscodeEnabled() {
        return AppLockManager.getInt("PASSCODE_STATUS", -1) == 1;
    }

    static void disableLockOnce() {
        suppressLock = true;
    }

    static void clearUnlock() {
        pendingUnlock = false;
    }

    /**
     * Clears suppression's override and the pending request together, so nothing shows again until
     * a new session is armed.
     */
    static void cancelLock() {
        suppressLock = true;
        pendingUnlock = false;
        AppLifeCycleObserver.lockRequested = false;
    }

    /**
     * Does the same re-arming as resetSession but without touching the stored time.
     */
    static void markUnlocked() {
        pendingUnlock = true;
        lockedActivityName = null;
    }

    /**
     * Clearing suppressLock here is the only place it is reset. The name recorded next blocks a
     * duplicate launch in applyLockState.
     */
    private void launchPasscodeLock(Activity activity) {
        suppressLock = false;

        lockedActivityName = activity.getLocalClassName();

        Intent passcodeActivity = new Intent(activity.getApplicationContext(), PasscodeLockActivity.class);
        // SINGLE_TOP reuses the passcode activity when it is already on top instead of creating a
        // second one. The value 149 is used both as the request code and as the
        // INTENT_STARTED_FROM extra.
        passcodeActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        passcodeActivity.putExtra("INTENT_STARTED_FROM", 149);

        activity.startActivityForResult(passcodeActivity, 149);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // applyLockState returns early for exempt activities. So on API levels below 26, the
        // exempt screen gets FLAG_SECURE here, at creation, when hiding from recents is on.
        if (!AppLockManager.isEnabled
                && isPasscodeEnabled()
                && isExemptActivity(activity)) {

            if (AppLockManager.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Sets FLAG_SECURE before a protected activity leaves the screen, so its recent-apps
        // snapshot is hidden when the option is on. In every other case the flag is cleared.
        if (!AppLockManager.isEnabled) {
            if (isPasscodeEnabled()
                    && !isExemptActivity(activity)) {

                if (AppLockManager.getBoolean(
                        "HIDE_FROM_RECENTS",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                )) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Unregister failures are swallowed, for example when the receiver was registered by
        // another activity. The field is not cleared, so later pauses try again.
        if (systemDialogReceiver != null) {
            try {
                activity.unregisterReceiver(systemDialogReceiver);
            } catch (Exception ex) {}
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {



        // Only non-exempt activities replace lastActivityName. Stopping the passcode screen
        // therefore never triggers resetSession. Switching to a different non-exempt activity
        // clears sessionActive.
        if (lastActivityName == null) {
            lastActivityName = activity.getLocalClassName();
        } else {
            if (!lastActivityName.equals(activity.getLocalClassName())) {
                boolean isExempt = isExemptActivity(activity);
                if (isExempt) {
                } else {
                    sessionActive = false;
                    lastActivityName = activity.getLocalClassName();
                }
            }
        }

        applyLockState(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: when A opens B, B resumes and becomes lastActivityName before A stops. A's stop
        // then does not match, so moving between screens inside the app never starts a new
        // session.
        if (activity.getLocalClassName().equals(lastActivityName)) {
            resetSession();
        }
    }
}
