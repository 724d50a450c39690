/*
 * Crash-tracking module that registers a crash callback when it initializes and, on API 30 and
 * above, records the latest process exit as an ANR when it was one. Flutter and JavaScript errors
 * go to the exception manager in coroutines on the default dispatcher. A dialog offers to send the
 * stored crash summary, to put it off, or to stop showing the dialog by way of a
 * shared-preferences flag. Send, not now and cancel all turn on exception sync.
 */
package com.zoho.apptics.crash

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.R
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.exceptions.PlatformCrashType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal object AppticsCrashTracker: AppticsModule() {
    private var lastSessionInfo: JSONObject? = null
    /**
     * Read through getCrashCaptureActive and passed to recordException by the crash listener and
     * by the Flutter and JS recorders.
     */
    private var crashCaptureActive = false
    /**
     * These two flags are read only in onInitialize, so they take effect only if set before it
     * runs.
     */
    private var crashTrackingEnabled = true
    private var anrTrackingEnabled = true
    /**
     * Lazy, so the manager is fetched on first use and then reused.
     */
    val exceptionController: ExceptionManager by lazy { getExceptionManager() }

    override fun getModule(): Modules {
        return Modules.CRASH_TRACKER
    }

    override fun onInitialize() {
        applyCrashTracking(crashTrackingEnabled)
        // getHistoricalProcessExitReasons exists only from API 30 (R), hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && anrTrackingEnabled){
            trackAnrFromExitInfo()
        }
    }

    override fun getActivityListener(): AppticsActivityLifeCycle? {
        return AppticsCrashGraph.INSTANCE.getActivityLifeCycle()
    }

    override fun getAppListener(): Nothing? {
        return null
    }

    override fun getFragmentListener(): Nothing? {
        return null
    }

    private fun applyCrashTracking(status: Boolean){
        // When status is false, no crash callback is registered and crashes are not captured by
        // this module.
        if(status) registerCrashCallback(AppticsCrashGraph.INSTANCE.getCrashTracker())
    }

    fun getCrashCaptureActive(): Boolean{
        return crashCaptureActive
    }

    fun getCrashSettingsPrefs() = getSharedPreferences("apptics_crash_settings")

    /**
     * Returns an empty string when there is no current activity.
     */
    fun getActivityName() = getCurrentActivity()?.javaClass?.canonicalName ?: ""

    fun getLastSessionInfo(): JSONObject?{
        return lastSessionInfo
    }

    fun retryStoredCrash(){
        companion.scheduleStatsSync()
    }

    private fun trackAnrFromExitInfo(){
        DebugLogger.logDebug("AppticsCrashTracker - ANR has been initialized.")
        val activityManager = getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A pid of 0 asks for the exits of every process of the package, 10 caps the list, and the
        // newest exit comes first.
        val exitInfo = activityManager.getHistoricalProcessExitReasons(getContext().packageName, 0, 10)
        if(exitInfo.isNotEmpty()){
            val firstExit = exitInfo[0]
            // Only the newest exit is checked, so an ANR followed by any other exit is missed; for
            // example, exits [crash, ANR] record nothing.
            if(firstExit.reason == ApplicationExitInfo.REASON_ANR){
                getAnrManager().recordANR(StackTrace.INSTANCE.buildNativeCrashJson(firstExit, firstExit.timestamp, firstExit.description, null), firstExit.timestamp)
                DebugLogger.logDebug("AppticsCrashTracker - ANR captured.")
            } else DebugLogger.logDebug("AppticsCrash Tracker - No ANR found in ExitInfo.")
        }
    }

    fun recordFlutterCrash(errorName: String, errorMessage: String){
        // Each call launches in a new scope and returns at once, so the error may not yet be
        // stored when this method returns.
        CoroutineScope(Dispatchers.Default).launch {
            exceptionController.recordException(StackTrace.INSTANCE.buildCrashJson(errorName, errorMessage, PlatformCrashType.FLUTTER_CRASH, null), false, getCrashCaptureActive(), true)
        }
    }

    fun recordJsCrash(errorName: String, errorMessage: String){
        CoroutineScope(Dispatchers.Default).launch {
            exceptionController.recordException(StackTrace.INSTANCE.buildCrashJson(errorName, errorMessage, PlatformCrashType.JS_CRASH, null), false, getCrashCaptureActive(), true)
        }
    }

    /**
     * Shows a popup to send a crash report if the last session crashed, the current version is not archived and the user has not opted out
     *
     * @param activity Current activity context
     * @param cancelable Boolean flag indicating if the popup can be cancelled by pressing the back button or touching outside of the dialog. Default value is `true`.
     */
    fun showLastSessionCrashedPopup(activity: Activity, cancelable: Boolean = true) {
        // The checks run in order: user opt-out, then archived version or disabled error tracking,
        // then enabled exception tracking. Each returns before any summary is read.
        if(getCrashSettingsPrefs().getBoolean("dontShowPopupAgain", false)){
            DebugLogger.logDebug("AppticsCrashTracker - \"Don't show\" option was selected.")
            return
        }
        if(companion.isVersionArchived || !companion.isErrorTrackingEnabled){
            DebugLogger.logDebug("AppticsCrashTracker - Cannot show pop-up. App version has been archived.")
            return
        }
        if(getExceptionManager().isExceptionTrackingEnabled()){
            DebugLogger.logDebug("AppticsCrashTracker - Last crash has been tracked.")
            return
        }
        // A summary that is missing and one that fails to parse both reach the "did not occur"
        // branch; a parse failure is logged first.
        runCatching {
            getExceptionManager().getSummary()?.let {
                JSONObject(it)
            }
        }.onFailure {
            DebugLogger.logError("AppticsCrashTracker:\n${it.stackTraceToString()}")
        }.getOrNull()?.let { crashInfo ->
            val contextWrapper = LocaleContextWrapper.companion.wrap(activity)
            val dialog = try {
                // Falls back to the AppCompat builder when the Material components classes cannot
                // be loaded. Both builders take trackingModeValue as the theme.
                MaterialAlertDialogBuilder(activity, companion.trackingModeValue)
            }catch (e: NoClassDefFoundError){
                 AlertDialog.Builder(activity, companion.trackingModeValue)
            }
            // Dialog text comes from the locale-wrapped context. The app label is loaded from the
            // activity's package manager, with "App" as the fallback.
            dialog.setCancelable(cancelable).setTitle(contextWrapper.resources.getString(R.string.apptics_crash_dialog_title, activity.applicationInfo.loadLabel(activity.packageManager) ?: "App"))
                .setMessage(contextWrapper.resources.getString(R.string.apptics_crash_dialog_message))
                .setPositiveButton(contextWrapper.resources.getString(R.string.apptics_crash_dialog_send)) { diface, i ->
                    onSendReportClicked(crashInfo, diface, i)
                }
                .setNegativeButton(contextWrapper.resources.getString(R.string.apptics_crash_dialog_not_now)) { diface, i ->
                    onNotNowClicked(diface, i)
                }
                .setNeutralButton(contextWrapper.resources.getString(R.string.apptics_crash_dialog_dont_show)) { diface, i ->
                    onDontShowClicked(diface, i)
                }
                .setOnCancelListener { diface ->
                    onDialogCancelled(diface)
                }
                .create().show()
            DebugLogger.logDebug("AppticsCrashTracker - Popup showed.")
        } ?: run {
            DebugLogger.logDebug("AppticsCrashTracker - The last crash did not occur.")
        }
    }

    private fun onSendReportClicked(crashInfo: JSONObject, dialog: DialogInterface, which: Int){
        CoroutineScope(Dispatchers.Default).launch {
            // The summary is recorded with the second and third flags set to true, and sync is
            // turned on only after recording finishes, inside the same coroutine.
            getExceptionManager().recordException(crashInfo, true, true, false)
            getExceptionManager().setSyncEnabled(true)
        }
        DebugLogger.logDebug("AppticsCrashTracker - \"Send Report\" option was clicked.")
    }

    private fun onNotNowClicked(dialog: DialogInterface, which: Int){
        // "Not now" records nothing but turns sync back on.
        getExceptionManager().setSyncEnabled(true)
        DebugLogger.logDebug("AppticsCrashTracker - \"Not now\" option was clicked.")
    }

    private fun onDontShowClicked(dialog: DialogInterface, which: Int){
        // This persisted flag is the first thing showLastSessionCrashedPopup checks, so later
        // popups never show. Unlike the other choices, it does not turn on sync.
        getCrashSettingsPrefs().edit().putBoolean("dontShowPopupAgain", true).apply()
        DebugLogger.logDebug("AppticsCrashTracker - \"Don't now\" option was clicked.")
    }

    private fun onDialogCancelled(dialog: DialogInterface){
        // Cancelling, which is possible only when cancelable is true, has the same effect as "Not
        // now".
        getExceptionManager().setSyncEnabled(true)
        DebugLogger.logDebug("AppticsCrashTracker - Clicked outside of the popup.")
    }
}
