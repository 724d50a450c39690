package com.zoho.apptics.analytics

import android.content.SharedPreferences
import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle
import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle
import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.engage.AppticsEngagement

/**
 * The analytics module: its trackers listen to the app, activity and fragment lifecycles, and
 * every event, screen, session and API call they record goes to the engagement manager.
 */
object AppticsAnalytics : AppticsModule() {

    override fun getModule(): Modules = Modules.ANALYTICS

    override fun onInitialize() {
    }

    override fun getAppListener(): AppticsAppLifeCycle = ZAnalyticsGraph.INSTANCE.appLifeCycle

    override fun getActivityListener(): AppticsActivityLifeCycle = ZAnalyticsGraph.INSTANCE.activityLifeCycle

    override fun getFragmentListener(): AppticsFragmentLifeCycle = ZAnalyticsGraph.INSTANCE.fragmentLifeCycle

    /** Starts the SDK with the current activity if nothing started it yet. */
    fun ensureInitialized() {
        if (!companion.isStarted) start(getCurrentActivity())
    }

    /** Where the session tracker keeps when the app was last opened. */
    fun getSessionConfig(): SharedPreferences = getSharedPreferences("apptics_analytics_session")

    fun addEngagement(engagement: AppticsEngagement) {
        getEngagementManager().trackEngagement(engagement)
    }
}
