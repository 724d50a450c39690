/*
 * Sends one fixed Apptics event per app-shortcut action, with no properties and no state. Four
 * methods use the App_Launched_Using_AppShortcuts group, while addJobShortcutAccessed sends its
 * event under App_Shortcut_Usage.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import org.jetbrains.annotations.NotNull;

public final class AppShortcutAnalytics {

    @NotNull
    public static final AppShortcutAnalytics INSTANCE = new AppShortcutAnalytics();

    private AppShortcutAnalytics() {
    }

    public static final void addJobShortcutLaunched() {
        AnalyticsTracker.trackEvent(ZAEvents.App_Launched_Using_AppShortcuts.add_job);
    }

    public static final void allJobsShortcutLaunched() {
        AnalyticsTracker.trackEvent(ZAEvents.App_Launched_Using_AppShortcuts.all_jobs);

    }

    public static final void myJobsShortcutLaunched() {
        AnalyticsTracker.trackEvent(ZAEvents.App_Launched_Using_AppShortcuts.my_jobs);
    }

    public static final void myRequestsShortcutLaunched() {
        AnalyticsTracker.trackEvent(ZAEvents.App_Launched_Using_AppShortcuts.my_requests);
    }

    public static final void addJobShortcutAccessed() {
        AnalyticsTracker.trackEvent(ZAEvents.App_Shortcut_Usage.add_job_accessed_from_shortcut);
    }
}
