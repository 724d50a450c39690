/*
 * Holds lock state shared in memory across the package: the host's ActionListener, which the
 * settings screen calls on each change; the default lock passed at init; the active flag; and the
 * attempt limit that the settings screen displays.
 */
package com.zoho.applock;

import java.util.List;

import applock.ui.ActionListener;

abstract class AppLockState {
    static ActionListener actionListener;
    private static boolean active;
    private static int attemptLimit = 6; // By default 6 passcode allowed.
    // Default lock passed in at init.
    static int selectedLock = -1;
    private static List lockStatuses;
    static int getSelectedLock() {
        return selectedLock;
    }
    static List getExcludedActivities() {
        return lockStatuses;
    }
    static boolean isActive() {
        return active;
    }
    static int getAttemptLimit() {
        return attemptLimit;
    }
    static void setSelectedLock(int which) {
        AppLockState.selectedLock = which;
    }
    static void setActionListener(ActionListener actionListener) {
        AppLockState.actionListener = actionListener;
    }
}
