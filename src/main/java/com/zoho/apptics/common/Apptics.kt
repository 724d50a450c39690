/*
 * Boots the SDK: it stores the application context, then reflectively fetches each known module's
 * singleton by class name, registers whatever lifecycle listeners it exposes and adds it to the
 * shared active module list, and finally starts every module on that list. The same shared list
 * later drives flush, which runs analytics, logger and crash sync work concurrently with a
 * tracking state load and waits for all of it.
 */
package com.zoho.apptics.common

import android.app.Activity
import android.app.Application
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.AppticsModule.Modules
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object Apptics {

    private fun initModules(application: Application, activity: Activity?) {

        // The context is set before any module is loaded or started, so module start code can rely
        // on the core graph already holding it.
        AppticsCoreGraph.INSTANCE.setAppContext(application)
        Modules.values().forEach {
            when (it) {
                Modules.ANALYTICS -> loadModule("com.zoho.apptics.analytics.AppticsAnalytics")
                Modules.CRASH_TRACKER -> loadModule("com.zoho.apptics.crash.AppticsCrashTracker")
                Modules.IN_APP_FEEDBACK -> loadModule("com.zoho.apptics.feedback.AppticsFeedback")
                Modules.IN_APP_UPDATE -> loadModule("com.zoho.apptics.appupdates.AppUpdateModuleImpl")
                Modules.IN_APP_RATING -> loadModule("com.zoho.apptics.rateus.AppticsInAppRatings")
                Modules.REMOTE_CONFIG -> loadModule("com.zoho.apptics.remoteconfig.RemoteConfigModuleImpl")
                Modules.CROSS_PROMOTION -> loadModule("com.zoho.apptics.crosspromotion.AppticsCrossPromotion")
                Modules.LOGGER -> loadModule("com.zoho.apptics.logger.AppticsLogger")
                else -> {}
            }
        }

        // Starting runs only after every load, so each module starts with all listeners already
        // registered; when called from start, the activity is always null.
        AppticsModule.companion.activeModules.forEach {
            (it as AppticsModule).start(activity)
        }

    }

    /**
     * Initializes the app context and loads the available modules.
     * @param application application context
     */
    fun start(application: Application) {
        initModules(application, null)
    }

    /**
     *  Creates instance of module class from string and adds it to plugin list if android app contains it as dependency
     *
     * @param fqName fully qualified name of module class
     */

    @Suppress("SameParameterValue")
    private fun loadModule(fqName: String, isEnabled: Boolean = true) {
        try {
            // Reads the static INSTANCE field that a Kotlin object declares, hence get(null); if
            // the module's class is not on the classpath, the exception is caught below and that
            // module is simply skipped.
            val moduleInstance = Class.forName(fqName).getDeclaredField("INSTANCE").get(null)
            val module = moduleInstance as AppticsModule
            module.getAppListener()?.let { AppticsModule.companion.addAppLifeCycleListener(it) }
            module.getActivityListener()?.let { AppticsModule.companion.addActivityLifeCycleListener(it) }
            module.getFragmentListener()?.let { AppticsModule.companion.addFragmentLifeCycleListener(it) }
            // A module joins the active list only after its listeners are registered; a failure
            // partway leaves it off the list, while listeners added before the failure stay
            // registered.
            AppticsModule.companion.activeModules.add(module)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun flush() {
        // coroutineScope returns only once every async child has finished, and a failure in one
        // child cancels the others and is rethrown.
        coroutineScope {
            val asyncTasks = arrayListOf<Deferred<Any?>>()
            AppticsModule.companion.activeModules.forEach {
                it as AppticsModule
                if (it.module == Modules.ANALYTICS) {
                    asyncTasks.add(
                        async {
                            AppticsCoreGraph.INSTANCE.engagementManager.fetchPendingEngagements()
                        }
                    )
                }
                if (it.module == Modules.LOGGER) {
                    asyncTasks.add(
                        async {
                            AppticsCoreGraph.INSTANCE.remoteLogsManager.sendRemoteLogs()
                        }
                    )
                }
                if (it.module == Modules.CRASH_TRACKER) {
                    asyncTasks.add(
                        async {
                            val exceptionManager = AppticsCoreGraph.INSTANCE.exceptionManager
                            exceptionManager.clearExceptions()
                            exceptionManager.syncCrashes()
                        }
                    )
                }
            }
            asyncTasks.add(
                async {
                    // Tracking state is reloaded on every flush, whichever modules are active.
                    AppticsCoreGraph.INSTANCE.appticsDeviceTrackingState.loadTrackingState()
                }
            )
            // Waits for each task in turn
            asyncTasks.forEach { it.await() }
        }
    }
}
