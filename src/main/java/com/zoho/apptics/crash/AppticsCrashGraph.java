/*
 * Holds process-wide crash-module objects. The crash listener and the activity lifecycle listener
 * are each created lazily on the first getter call and then reused. A static foreground flag is
 * written by the lifecycle listener and read through isForeground.
 */
package com.zoho.apptics.crash;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppticsCrashGraph {

    public static final AppticsCrashGraph INSTANCE = new AppticsCrashGraph();

    private static final Lazy crashTracker = LazyKt.lazy(AppticsCrashGraph$crashTracker$2.INSTANCE);

    private static final Lazy activityLifeCycle = LazyKt.lazy(AppticsCrashGraph$activityLifeCycle$2.INSTANCE);

    /**
     * Starts false and stays false until the first ON_START arrives.
     */
    private static boolean foreground;

    private AppticsCrashGraph() {
    }

    public final AppticsActivityLifeCycle getActivityLifeCycle() {
        return (AppticsActivityLifeCycle) activityLifeCycle.getValue();
    }


    public final AppticsCrashListener getCrashTracker() {
        return (AppticsCrashListener) crashTracker.getValue();
    }

    public final boolean isForeground() {
        return foreground;
    }

    public final void setForeground(boolean foreground) {
        AppticsCrashGraph.foreground = foreground;
    }
}
