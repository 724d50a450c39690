/*
 * Turns Android activity and fragment callbacks into app-level start and stop events, and fans all
 * three kinds out to the listener lists on AppticsModule.companion. init must receive the
 * Application context: it can treat a current activity as launched, then registers activity
 * callbacks, and each created activity gets fragment callbacks. Each resume goes through onLaunch,
 * which sends app ON_START once per foreground session and starts an update fetch followed by a
 * sync on the worker dispatcher. A pause waits 500 ms on the main dispatcher and sends app ON_STOP
 * only if nothing resumed in the meantime. The flags paused, startDispatched and appStarted are
 * shared between these paths.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getAppVersionCode
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates
import com.zoho.apptics.core.sync.SyncManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LifeCycleDispatcher(
    private val context: Context,
    private val engagementManager: EngagementManager,
    private val moduleUpdates: AppticsModuleUpdates,
    private val syncManager: SyncManager,
    private var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    /**
     * Dispatcher on which the delayed background check after an activity
     * pause runs. Defaults to [Dispatchers.Main].
     */
    var mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    /**
     * True from a session's app ON_START until the delayed pause check sends ON_STOP; clearing it
     * lets the next resume open a new session.
     */
    private var startDispatched = false
    /**
     * Set when onLaunch first sends app ON_START; nothing shown here clears it again.
     */
    private var appStarted = false

    /**
     * Weak, so a paused activity is not kept alive; it is set on every launch and cleared on every
     * pause.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Example: A resumes and sends app and activity ON_START. A then pauses and B resumes within
     * 500 ms, so B sends only activity ON_START because startDispatched is still true.
     */
    private fun onLaunch(activity: Activity) {
        activityRef = WeakReference(activity)
        paused = false
        if (!startDispatched) {
            startDispatched = true
            // Each session gets a new scope. The update fetch finishes before the sync starts, and
            // this job is not kept or cancelled anywhere.
            CoroutineScope(workerDispatcher).launch {
                moduleUpdates.fetchAndDispatchUpdates()
                syncManager.sync()
            }

            // The start time and version code are recorded again for each new session, not only
            // once.
            AppticsModule.companion.startTime = getCurrentTime()
            AppticsModule.companion.appVersionCode = getAppVersionCode(activity)
            appStarted = true
            dispatchAppEvent(AppLifeCycleEvents.ON_START)
        }
        dispatchActivityEvent(ActivityLifeCycleEvents.ON_START, activity)
    }


    /**
     * Starts as true; the delayed check in onActivityPaused reads it, and onLaunch sets it false.
     */
    private var paused = true

    private fun registerFragmentCallbacks(activity: Activity) {
        // Activities that are not AppCompatActivity throw ClassCastException here; it is logged
        // and fragment events are skipped for them. The true argument also covers nested child
        // fragments.
        try {
            (activity as AppCompatActivity).supportFragmentManager
                .registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
                            super.onFragmentStopped(fm, fragment)
                            dispatchFragmentEvent(FragmentLifeCycleEvents.ON_STOP, fragment)
                        }

                        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
                            super.onFragmentStarted(fm, fragment)
                            dispatchFragmentEvent(FragmentLifeCycleEvents.ON_START, fragment)
                        }
                    },
                    true
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dispatchActivityEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        AppticsModule.companion.activityLifeCycleListeners.forEach {
            it.onLifeCycleEvent(event, activity)
        }
    }

    fun dispatchAppEvent(event: AppLifeCycleEvents) {
        AppticsModule.companion.appLifeCycleListeners.forEach {
            it.onLifeCycleEvent(event)
        }
    }

    fun dispatchFragmentEvent(event: FragmentLifeCycleEvents, fragment: Fragment) {
        AppticsModule.companion.fragmentLifeCycleListeners.forEach {
            it.onLifeCycleEvent(event, fragment)
        }
    }

    fun init(activity: Activity?) {
        activity?.let { onLaunch(it) }
        (context as Application).apply {
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    registerFragmentCallbacks(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {

                }

                override fun onActivityPaused(activity: Activity) {
                    // Set before the delay so that a resume during those 500 ms, which clears it
                    // through onLaunch, cancels the app stop.
                    paused = true
                    CoroutineScope(mainDispatcher).launch {
                        delay(500)
                        // Only treat the app as stopped if no activity resumed during the delay.
                        if (paused) {
                            // Covers a pause seen before any onLaunch, so listeners receive
                            // ON_START before the ON_STOP that follows.
                            if (!appStarted) {
                                dispatchAppEvent(AppLifeCycleEvents.ON_START)
                                startDispatched = true
                            }
                            // Ends the session: clearing the flag makes the next resume re-run the
                            // start block, then engagement state is reset and a stats sync is
                            // scheduled.
                            if (startDispatched) {
                                startDispatched = false

                                dispatchAppEvent(AppLifeCycleEvents.ON_STOP)
                                engagementManager.reset()
                                AppticsModule.companion.scheduleStatsSync()
                            }

                        }
                    }
                    // The activity ON_STOP is sent on pause right away, not after the delay, and
                    // onActivityStopped does nothing.
                    dispatchActivityEvent(ActivityLifeCycleEvents.ON_STOP, activity)
                    activityRef = null
                }

                override fun onActivityResumed(activity: Activity) {
                    // Resume and create are the only callbacks here besides pause that act; every
                    // resume counts as a launch.
                    onLaunch(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {
                }
            })
        }
    }
}
